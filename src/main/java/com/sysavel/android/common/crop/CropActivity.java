/*
 * Activity that reads the data Uri from the intent that started it before it inflates its crop
 * layout. finishCrop builds an OK result that carries that same starting intent. The nested Crop
 * class holds the string keys for the extras.
 */
package com.sysavel.android.common.crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.sysavel.android.R;

public class CropActivity extends AppCompatActivity{
    private Uri inputUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInput();
        setContentView(R.layout.crop_activity);
    }

    /**
     * initialize input
     */
    private void initInput(){
        // Intent.getData returns null when the starting intent has no data Uri, so inputUri can be
        // null.
        inputUri = getIntent().getData();
    }

    private void finishCrop(){
        final Intent intent = new Intent();
        // The result carries the whole starting intent, with its data and extras, under the
        // EXTRA_INTENT key.
        intent.putExtra(Crop.EXTRA_INTENT, getIntent());
        setResult(RESULT_OK, intent);
    }


    /**
     * Of these keys, only EXTRA_INTENT is read or written in this activity.
     */
    public static class Crop{
        public static String EXTRA_INTENT = "intent";

        public static String EXTRA_OUT_URI = "outUri";

        public static String EXTRA_OUT_SIZE_X = "outputX";

        public static String EXTRA_OUT_SIZE_Y = "outputY";

        public static String EXTRA_RETURN_DATA = "returnData";

        public static String EXTRA_OUT_FORMAT = "outFormat";
    }
}
