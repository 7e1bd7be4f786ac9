/*
 * Full-screen lock overlay. It shows over the keyguard, dismisses it, hides the navigation bar and
 * swallows key presses. A long press on lock_view closes it and opens SportDataActivity, with the
 * generated binding class routing that long press to lock().
 */
package com.sysavel.android.service;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.sysavel.android.R;
import com.sysavel.android.main.sport.data.SportDataActivity;

public class LockActivity extends AppCompatActivity {

    @BindView(R.id.lock_view)
    LinearLayout lockView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁屏时显示窗口
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        //解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //隐藏虚拟按键
        final int untouchable = Build.VERSION.SDK_INT >= 19 ?
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // On API 19 and above, the status and navigation bars are also made translucent.
        if (Build.VERSION.SDK_INT >= 19) {  // android4.4无虚拟按键栏的全屏设置
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明导航栏
        }
        // On API 19 and above, IMMERSIVE_STICKY keeps the navigation bar hidden after a swipe
        // briefly reveals it. Older versions get only HIDE_NAVIGATION, which the first touch
        // clears.
        getWindow().getDecorView().setSystemUiVisibility(untouchable);

        setContentView(R.layout.sport_lock_act);

        // Binding must come after setContentView, because lock_view is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnLongClick(R.id.lock_view)
    public boolean lock() {
        // finish() removes this screen from the back stack, so returning from SportDataActivity
        // does not land on the lock screen again.
        finish();
        startActivity(new Intent(this, SportDataActivity.class));
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    /**
     * The long press bound by main.sport.data.LockActivity_ViewBinding; same as lock().
     */
    public boolean onLongClick() {
        return lock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key without calling super, so keys delivered to this activity,
        // Back among them, do nothing. The long press is the way out.
        return true;
    }
}
