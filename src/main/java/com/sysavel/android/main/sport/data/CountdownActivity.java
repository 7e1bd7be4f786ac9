/*
 * Switches a number image once a second and then starts the sport session. A Handler on the main
 * thread counts messages down from 3 to 0, one second apart: what 3, 2 and 1 each set an image and
 * schedule the next value, and what 0 reads the sport type from the TYPE extra, passes it to
 * SportService.launchSport and finishes. Both finish and onDestroy drop any pending message, so
 * the countdown cannot fire after the activity ends.
 */
package com.sysavel.android.main.sport.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.service.SportService;

public class CountdownActivity extends AppCompatActivity {


    /**
     * Intent extra key for the sport type. When the extra is absent, 0 is used.
     */
    public static final String TYPE = "type";
    @BindView(R.id.number)
    ImageView number;
    private int num = 3;
    Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sports_countdown);
        ButterKnife.bind(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    number.setImageResource(R.drawable.two);
                } else if (msg.what == 2) {
                    number.setImageResource(R.drawable.one);
                } else if (msg.what == 1) {
                    number.setImageResource(R.drawable.zero);
                } else {
                    int type = getIntent()
                            .getIntExtra(TYPE, 0);
                    SportService.launchSport(CountdownActivity.this, type);
                    finish();
                    return;
                }
                // For example, a message with what 2 sets its image and queues what 1 for one
                // second later, so the whole sequence takes about four seconds.
                sendEmptyMessageDelayed(msg.what - 1, 1000);
            }
        };

        handler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    public void finish() {
        super.finish();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            handler.removeCallbacksAndMessages(null);
        }
        return super.onKeyDown(keyCode, event);

    }
}
