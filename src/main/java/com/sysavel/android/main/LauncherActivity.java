/*
 * Shows a full-screen launch image and starts the step service. Three seconds later it sends the
 * user to the main screen if logged in, or to the login flow otherwise, then closes itself.
 */
package com.sysavel.android.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.service.SportService;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * 启动页面
 */
public class LauncherActivity extends RxAppCompatActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView=new ImageView(this);
        setContentView(imageView);
        imageView.setImageResource(R.drawable.launch);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        SportService.startStepService(this);

        // The first tick comes after three seconds. finish() leads to DESTROY, which ends this
        // subscription, so no further tick is handled once the activity is destroyed. Leaving the
        // screen before the first tick skips the navigation entirely.
        Observable.interval(3,3, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Login state is read when the tick fires, not when the screen is created.
                        AccountController accountController=AccountController.get(LauncherActivity.this);
                        if(accountController.hasLogined()){
                            Intent it=new Intent(LauncherActivity.this,MainActivity.class);
                            startActivity(it);
                        }else{
                            accountController.toLogin(LauncherActivity.this);
                        }
                        finish();
                    }
                });
    }
}
