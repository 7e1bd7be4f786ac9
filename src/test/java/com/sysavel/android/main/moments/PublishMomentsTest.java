package com.sysavel.android.main.moments;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sysavel.android.R;
import com.sysavel.android.main.moments.ui.activity.ActivityPreviewWithDelete;
import com.sysavel.android.main.moments.ui.activity.ActivityPublishMoments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishMomentsTest {

    @Test
    public void deletingInThePreviewRemovesThePhotoFromThePost() {
        Intent start = new Intent().putExtra(ActivityPublishMoments.ARG_IMAGE, "/sdcard/a.jpg");
        ActivityPublishMoments publish = Robolectric.buildActivity(ActivityPublishMoments.class, start).setup().get();
        GridView photos = (GridView) publish.findViewById(R.id.photos);
        assertEquals(2, photos.getAdapter().getCount()); // the photo and the "add" cell

        photos.performItemClick(null, 0, 0);
        Intent preview = shadowOf(publish).getNextStartedActivity();
        assertEquals(ActivityPreviewWithDelete.class.getName(), preview.getComponent().getClassName());
        // A device hands the started activity a copy of the extras, not the sender's list.
        Parcel parcel = Parcel.obtain();
        preview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        preview = Intent.CREATOR.createFromParcel(parcel);
        ActivityPreviewWithDelete delete = Robolectric.buildActivity(ActivityPreviewWithDelete.class, preview).setup().get();
        ViewGroup content = (ViewGroup) delete.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick(); // the delete icon
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, photos.getAdapter().getCount());
        assertEquals(true, delete.isFinishing());
    }
}
