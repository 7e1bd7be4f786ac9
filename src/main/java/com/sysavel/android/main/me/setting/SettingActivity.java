/*
 * Runs the settings screen, where account-specific pages are opened only for a logged-in user and
 * the exit button follows the login state. onCreate inflates and binds the layout, hides the exit
 * button when nobody is logged in, and then registers a login-state listener that shows or hides
 * it. onDestroy removes that listener. Handlers that need an account first pass through
 * checkAccountStatus, which starts the login flow instead when there is no login. The about and
 * support handlers fetch a URL on a background thread and receive the result on the main thread,
 * showing a loading dialog while the request runs.
 */
package com.sysavel.android.main.me.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.common.cache.CacheManager;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.main.BrowserActivity;
import com.sysavel.android.main.discover.ui.activity.ActivityReceiveAddressList;
import com.sysavel.android.main.me.setting.feedback.FeedbackActivity;
import com.sysavel.android.main.me.setting.help.HelpActivity;
import com.sysavel.android.main.me.setting.info.BaseInfoActivity;
import com.sysavel.android.main.me.setting.info.DetailInfoActivity;
import com.sysavel.android.main.me.setting.password.ChangePasswordActivity;
import com.sysavel.android.util.Intents;
import com.sysavel.android.util.T;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends RxAppCompatActivity {

    @BindView(R.id.exit_view)
    AppCompatButton exitView;

    private AccountController mAccountController;

    /**
     * Shows the exit button on STATUS_LOGIN and hides it on STATUS_LOGOUT. Any other status leaves
     * the button as it is. It writes to exitView, so it must not be registered until ButterKnife
     * has bound that field.
     */
    private AccountController.AccountStatusListener mAccountStatusListener =
            new AccountController.AccountStatusListener() {

        @Override
        public void onStatus(@AccountController.Status int status) {
            if (status == AccountController.STATUS_LOGOUT) {
                exitView.setVisibility(View.GONE);
            } else if (status == AccountController.STATUS_LOGIN) {
                exitView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before anything else, because the login check and the subscription below both
        // use it.
        mAccountController = AccountController.get(this);
        setContentView(R.layout.me_setting_act);
        // Must come after setContentView so the views exist, and before exitView is read on the
        // next lines, which would otherwise be null.
        ButterKnife.bind(this);
        if (!mAccountController.hasLogined()) {
            exitView.setVisibility(View.GONE);
        }

        // Registered only after binding, so a status callback never finds exitView unset.
        mAccountController.subscribeLoginState(mAccountStatusListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in onCreate, so the controller stops calling a listener that
        // refers back to this destroyed activity.
        mAccountController.unsubscribeLoginState(mAccountStatusListener);
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.help_view)
    public void onHelpClick(View v) {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.base_info_view)
    public void onBaseInfoClick(View v) {
        if (checkAccountStatus()) {
            Intent intent = new Intent(this, BaseInfoActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.address_view)
    public void onAddressClick() {
        if (checkAccountStatus()) {
            Intent intent = new Intent(this, ActivityReceiveAddressList.class);
            intent.putExtra("config", true);
            startActivity(intent);
        }
    }

    /**
     * Returns the current login state. When it is false, the login flow is started as a side
     * effect, so callers only skip their own navigation. For example, a logged-out tap on base
     * info opens login and does not open BaseInfoActivity.
     */
    private boolean checkAccountStatus() {
        boolean status = mAccountController.hasLogined();
        if (!status) {
            // 未登陆
            mAccountController.toLogin(this);
        }
        return status;
    }

    @OnClick(R.id.feedback_view)
    public void onFeedbackInfoClick(View v) {
        if (checkAccountStatus()) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.about_view)
    public void onAboutInfoClick(View v) {
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so no callback
        // touches a dead activity. subscribeOn(newThread) keeps the request off the UI thread, and
        // observeOn(mainThread) lets onNext start activities and show toasts.
        Server.getContentService()
                .getConfig("about_url")
                .compose(this.<Result<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Result<String>>() {

                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing thread before the request, which is the
                        // main thread of the click handler, so showing the dialog here is allowed.
                        LoadingDialog.showLoading(getSupportFragmentManager());
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on both terminal paths, completion and error, so
                        // it does not stay up after the request ends.
                        LoadingDialog.dismiss(getSupportFragmentManager());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                    }

                    @Override
                    public void onNext(Result<String> stringResult) {
                        // A successful result is treated as the URL and opened in the in-app
                        // browser with a fixed title. Any other result only shows a toast.
                        if (stringResult.isSuccess()) {
                            BrowserActivity.startBrowser(SettingActivity.this,
                                    stringResult.getResult(),
                                    "关于我们");
                        } else {
                            T.show(SettingActivity.this, "无法获取系统配置的关于数据");
                        }
                    }
                });
    }

    @OnClick(R.id.detail_view)
    public void onDetailInfoClick(View v) {
        if (checkAccountStatus()) {
            Intent intent = new Intent(this, DetailInfoActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.change_password_view)
    public void onChangePasswordClick(View v) {
        if (checkAccountStatus()) {
            Intent intent = new Intent(this, ChangePasswordActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.exit_view)
    public void onExitClick(View v) {
        // The logout confirmation is shown only to a logged-in user. The cancel button has a null
        // listener, so it just closes the dialog. The OK button logs out through the
        // application-context controller and then closes this screen.
        if (checkAccountStatus()) {
            // 退出登录
            new AlertDialog.Builder(this, R.style.MessageDialog)
                    .setTitle("提示")
                    .setMessage("确认要注销登录吗?")
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AccountController.get(getApplicationContext()).logout();
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    @OnClick(R.id.clear_cache_view)
    public void onClearCacheClick(View v) {
        // Unlike the account pages, clearing the cache needs no login. CacheManager.clean runs
        // inside the dialog's button callback only after the user confirms. Both buttons dismiss
        // the dialog explicitly.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MessageDialog)
                .setTitle("温馨提示")
                .setMessage("清除系统中所有缓存图片、视频？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CacheManager.clean(getApplicationContext());
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    @OnClick(R.id.support_view)
    public void onSupportClick() {
        // Uses the same threading, lifetime binding and loading-dialog handling as the about
        // request, but fetches the support URL.
        Server.getContentService()
                .getSupport()
                .compose(this.<Result<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Result<String>>() {

                    @Override
                    public void onStart() {
                        LoadingDialog.showLoading(getSupportFragmentManager());
                    }

                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                    }

                    @Override
                    public void onNext(Result<String> stringResult) {
                        if (stringResult.isSuccess()) {
                            // The support URL is opened in an external app when one can handle it.
                            // The query with MATCH_DEFAULT_ONLY counts the matching activities: if
                            // there are none, the size is 0 and the URL falls back to the in-app
                            // BrowserActivity without a title.
                            Intent intent = Intents.getWebIntent(stringResult.getResult());
                            if (getPackageManager().queryIntentActivities(intent,
                                    PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                startActivity(intent);
                            } else {
                                BrowserActivity.startBrowser(SettingActivity.this.getApplicationContext(),
                                        stringResult.getResult());
                            }
                        } else {
                            T.show(SettingActivity.this, "无法获取系统配置的关于数据");
                        }
                    }
                });
    }
}
