/*
 * Lets the user reset a password by phone number, verification code and a password entered twice.
 * Text watchers on the four input fields update validity flags, and each watcher calls
 * checkArgsStatus, which enables the reset button only when all of these hold: a code request has
 * succeeded, the phone matches the number pattern, both password fields have at least six
 * characters and the code field is not empty. A successful code request sets isRequestCode and
 * starts a 60-second countdown that keeps the request view disabled. The reset request sends all
 * four values and closes the page on success. Both requests run on a new thread, deliver results
 * on the main thread and are unsubscribed when the activity is destroyed.
 */
package com.sysavel.android.main.me.account.reset;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.ResetCodeReponse;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.util.T;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 应用内重置密码页面
 */
public class ResetActivity extends RxAppCompatActivity {

    /**
     * Created when the field is initialized, before onCreate runs; both the code request and the
     * reset request share it.
     */
    private UserService mUserService = Server.create(UserService.class);

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binding, so
     * they are null before that call.
     */
    @BindView(R.id.phone_edit) DeleteEditText phoneEdit;
    @BindView(R.id.verification_code_edit) DeleteEditText verificationCodeEdit;
    @BindView(R.id.password_edit) DeleteEditText passwordEdit;
    @BindView(R.id.password_confirm_edit) DeleteEditText passwordConfirmEdit;
    @BindView(R.id.request_verification_code_tv) AppCompatTextView requestVerificationCodeTv;
    @BindView(R.id.reset_password_view) AppCompatButton resetPasswordView;

    /**
     * The watchers are kept in fields so they can be detached later; each one is assigned in
     * initTextWatcher.
     */
    private TextChangeWatcher phoneTextChangeWatcher;
    private TextChangeWatcher codeTextChangeWatcher;
    private TextChangeWatcher pwdTextChangeWatcher;
    private TextChangeWatcher repwdTextChangeWatcher;
    /**
     * Each flag is written by one source and read only in checkArgsStatus; isRequestCode is only
     * ever set to true.
     */
    private boolean isPhoneNumber;
    private boolean isRequestCode;
    private boolean isPwd;
    private boolean isRePwd;
    /**
     * Holds the latest timer so onDestroy can cancel it; each successful code request replaces it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_account_reset_act);
        // Binding must come before initTextWatcher, because the watchers are attached to the bound
        // views.
        ButterKnife.bind(this);
        initTextWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneEdit != null && phoneTextChangeWatcher != null) {
            phoneEdit.removeTextChangedListener(phoneTextChangeWatcher);
        }
        // Cancelling stops later onTick or onFinish calls from touching views after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.back_view)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.request_verification_code_tv)
    public void onRequestVerificationCodeClick(){
        String phone = phoneEdit.getText().toString();
        // The request view is enabled no matter what isPhoneNumber holds, so the number is checked
        // again here. For example, "13812345678" matches as the prefix 13 and 8 followed by eight
        // digits, while "12345678901" fails because 12 is not a listed prefix.
        Pattern p = Pattern.compile("^0?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$");
        Matcher m = p.matcher(phone);
        if(!m.matches()){
            T.show(this, "请输入正确的手机号码");
        }else{
            // subscribeOn moves the network call off the main thread, and observeOn brings the
            // callbacks back to it so they can touch views.
            mUserService.sendIdentifyCode2(phone)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Result<ResetCodeReponse>>() {
                        @Override
                        public void onStart() {
                            // onStart runs on the subscribing (main) thread before the request
                            // starts, so disabling the view here blocks duplicate requests while
                            // one is pending.
                            requestVerificationCodeTv.setEnabled(false);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Re-enabled on failure so the user can try again.
                            requestVerificationCodeTv.setEnabled(true);
                            T.show(ResetActivity.this, "服务器异常");
                        }

                        @Override
                        public void onNext(Result<ResetCodeReponse> resetCodeReponseResult) {
                            if(resetCodeReponseResult.isSuccess()){
                                // The code field may already hold text, so the button state is
                                // checked again now that the request flag is set. The request view
                                // stays disabled until the countdown finishes.
                                isRequestCode = true;
                                checkArgsStatus();
                                T.show(ResetActivity.this, "验证码已发送,请注意查收");
                                startCountDown();
                            }else{
                                // On a failed result the server's err message is shown and the
                                // view is re-enabled for a retry.
                                T.show(ResetActivity.this, resetCodeReponseResult.getErr());
                                requestVerificationCodeTv.setEnabled(true);
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.reset_password_view)
    public void onResetClick() {
        // The reset button is enabled only when checkArgsStatus passes, so the values are sent as
        // they are, with no further checks here.
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String repassword = passwordConfirmEdit.getText().toString();
        String code = verificationCodeEdit.getText().toString();

        mUserService.resetPassword(phone, password, repassword, code)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<String>>() {
                    @Override
                    public void onStart() {
                        // The dialog is dismissed in either onCompleted or onError, whichever ends
                        // the stream.
                        LoadingDialog.showLoading(getSupportFragmentManager());
                    }

                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss(getSupportFragmentManager());
                        T.show(ResetActivity.this, "服务器异常");
                    }

                    @Override
                    public void onNext(Result<String> stringResult) {
                        if (stringResult.isSuccess()) {
                            // On success the server's result text is shown and the page closes; on
                            // failure the page stays open so the input can be corrected.
                            T.show(ResetActivity.this, stringResult.getResult());
                            finish();
                        } else {
                            T.show(ResetActivity.this, stringResult.getErr());
                        }
                    }
                });
    }

    protected void checkArgsStatus(){
        // The code field has no flag of its own, so its emptiness is read directly here.
        resetPasswordView.setEnabled(isRequestCode && isPhoneNumber && isPwd && isRePwd
                && !TextUtils.isEmpty(verificationCodeEdit.getText()));
    }

    protected void startCountDown(){
        // The timer runs 60000 ms with a tick every 1000 ms. Integer division truncates, so
        // millisUntilFinished 45999 shows 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestVerificationCodeTv.setText(String.format("重新发送%ss",millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                // Ends the cooldown by restoring the view's clickability and its original label.
                requestVerificationCodeTv.setEnabled(true);
                requestVerificationCodeTv.setText("发送验证码");
            }
        };
        countDownTimer.start();
    }

    protected void initTextWatcher(){
        phoneEdit.addTextChangedListener(phoneTextChangeWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The pattern is recompiled on every text change; the result decides isPhoneNumber
                // before the button state is checked again.
                Pattern p = Pattern.compile("^0?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$");
                Matcher m = p.matcher(s.toString());
                isPhoneNumber = m.matches();
                checkArgsStatus();
            }
        });
        verificationCodeEdit.addTextChangedListener(codeTextChangeWatcher = new TextChangeWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                checkArgsStatus();
            }
        });
        passwordEdit.addTextChangedListener(pwdTextChangeWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked: six or more characters, with no upper limit or
                // content rule.
                isPwd = s.length()>=6;
                checkArgsStatus();
            }
        });
        passwordConfirmEdit.addTextChangedListener(repwdTextChangeWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                isRePwd = s.length()>=6;
                checkArgsStatus();
            }
        });
    }

    /**
     * A no-op TextWatcher, so the anonymous subclasses override only afterTextChanged.
     */
    class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
