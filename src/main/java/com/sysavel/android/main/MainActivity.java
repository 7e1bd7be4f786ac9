/*
 * Hosts the five main pages in a ViewPager driven by a bottom radio bar, and handles app-wide
 * navigation. It forwards intents passed through toNewActivity and opens the sport data screen
 * while the sport service is running. It also turns a picked image into a publish-moments screen
 * and swaps to login on logout. The login listener is registered in onCreate and removed in
 * onDestroy.
 */
package com.sysavel.android.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.me.account.login.LoginActivity;
import com.sysavel.android.main.moments.ui.activity.ActivityPublishMoments;
import com.sysavel.android.main.sport.data.SportDataActivity;
import com.sysavel.android.service.SportController;
import com.sysavel.android.service.Status;
import com.fastlib.app.EventObserver;
import com.fastlib.utils.ImageUtil;

/**
 * 主界面
 */
public class MainActivity extends AppCompatActivity implements AccountController.AccountStatusListener{
    @BindView(R.id.bottom_bar) RadioGroup mBottomBar;
    @BindView(R.id.view_pager) ViewPager mViewPager;

    private MainPageAdapter mMainPageAdapter;

    /**
     * Maps each tab id to page indexes 0 to 4 with no scroll animation; an unmatched id leaves the
     * page unchanged.
     */
    private RadioGroup.OnCheckedChangeListener mCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch(i){
                case R.id.tab_moments:
                    mViewPager.setCurrentItem(0,false);
                    break;
                case R.id.tab_discover:
                    mViewPager.setCurrentItem(1,false);
                    break;
                case R.id.tab_run:
                    mViewPager.setCurrentItem(2,false);
                    break;
                case R.id.tab_club:
                    mViewPager.setCurrentItem(3,false);
                    break;
                case R.id.tab_me:
                    mViewPager.setCurrentItem(4,false);
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an extra under the key "intent", as put by toNewActivity, is started. onCreate does
        // not read that extra, so it is forwarded only when it reaches an existing instance here.
        if(intent.hasExtra("intent")){
            Intent it=intent.getParcelableExtra("intent");
            startActivity(it);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        EventObserver.build(getApplicationContext());
        // Binding must follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);
        mMainPageAdapter=new MainPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMainPageAdapter);
        mBottomBar.setOnCheckedChangeListener(mCheckedChangeListener);
        // A limit of 5 keeps every other page alive while one is shown, so switching tabs does not
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(5);
        // Starts on index 2, the page mapped from tab_run.
        mViewPager.setCurrentItem(2,false);
        AccountController.get(this).subscribeLoginState(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back here while the service is not stopped opens the
        // sport data screen again.
        if(SportController.get().getServiceStatus() != Status.STOP){
            Intent intent=new Intent(this,SportDataActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountController.get(this).unsubscribeLoginState(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Only request codes 10000 and 10001 with RESULT_OK are handled; the image Uri is turned
        // into a file path and passed under "image".
        if(result==RESULT_OK&&(request==10000||request==10001)) {
            Uri uri=ImageUtil.getImageFromActive(this,request,result,data);
            Intent intent=new Intent(this, ActivityPublishMoments.class);
            intent.putExtra("image",ImageUtil.getImagePath(this,uri));
            startActivity(intent);
        }
    }

    @Override
    public void onStatus(@AccountController.Status int status) {
        // Logging out replaces this screen with the login screen.
        if(status==AccountController.STATUS_LOGOUT){
            Intent intent=new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Wraps the target intent as an extra and starts this activity with it, so onNewIntent can
     * start the target from here.
     */
    public static void toNewActivity(Context context,Intent intent){
        Intent it=new Intent(context,MainActivity.class);
        it.putExtra("intent",intent);
        context.startActivity(it);
    }
}
