/*
 * Registration screen that collects a phone number, a password typed twice and an SMS code. The
 * register button is enabled only while afterTextChanged finds all four fields filled within its
 * limits. Registration and code requests are delegated to RegisterPresenter, a view-less fragment
 * added in onCreate and attached to this activity. It reports back through the ViewCallback
 * methods, which close the loading dialog and either navigate away or show the error. The link to
 * the terms page is fetched directly with a fastlib Request.
 */
package com.sysavel.android.main.me.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.main.BrowserActivity;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.util.T;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class RegisterActivity extends AppCompatActivity implements RegisterProtocol.ViewCallback, TextWatcher {
    @BindView(R.id.phone_edit)
    DeleteEditText phoneEdit;
    @BindView(R.id.password_edit)
    DeleteEditText passwordEdit;
    @BindView(R.id.password_confirm_edit)
    DeleteEditText passwordConfirmEdit;
    @BindView(R.id.verification_code_edit)
    DeleteEditText verificationCodeEdit;
    @BindView(R.id.request_verification_code_tv)
    AppCompatTextView requestVerificationCodeTv;
    @BindView(R.id.commitProtocol)
    CheckBox commitProtocol;
    @BindView(R.id.register_btn)
    View registerView;
    private RegisterPresenter mRegisterPresenter;
    private CountDownTimer countDownTimer;
    private int second60=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_account_register_act);
        ButterKnife.bind(this);
        mRegisterPresenter = new RegisterPresenter();
        // The presenter is added as a fragment with no tag and no view, so it shares this
        // activity's lifecycle and its onDestroy can cancel a pending registration.
        getSupportFragmentManager().beginTransaction().add(mRegisterPresenter, null).commit();
        // The callback is set right away instead of after the async commit, so it is in place
        // before any click can reach the presenter.
        mRegisterPresenter.attach(this);
        // Every edit in any of the four fields runs afterTextChanged, which decides whether the
        // register button is enabled.
        phoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        passwordConfirmEdit.addTextChangedListener(this);
        verificationCodeEdit.addTextChangedListener(this);

    }


    @OnClick(R.id.register_btn)
    public void onRegisterClick(View v) {
        // The terms checkbox is checked before anything else, so no loading dialog is shown while
        // it is unticked.
        if (!commitProtocol.isChecked())
            N.showShort(this,"您还未同意注册协议");
        else {
            // Both the username and the mobile sent to the presenter come from the phone field.
            String username = phoneEdit.getText().toString();
            String mobile = phoneEdit.getText().toString();
            String passowrd = passwordEdit.getText().toString();
            String repassowrd = passwordConfirmEdit.getText().toString();
            String code = verificationCodeEdit.getText().toString();
            // The loading dialog opens before the password comparison, so the mismatch branch must
            // close it itself; the presenter callbacks close it otherwise.
            LoadingDialog.showLoading(getSupportFragmentManager());
            if (!TextUtils.equals(passowrd, repassowrd)) {
                T.show(this, "两次密码不一致");
                LoadingDialog.dismiss(getSupportFragmentManager());
            }
            else {
                mRegisterPresenter.register(username, mobile, passowrd, code);
            }
        }
    }


    /*
    协议
     */
    @OnClick(R.id.protocol)
    public void toProtocolPage(View sender)
    {
        // The terms URL is fetched from the server on each tap; with status 200, br.result is the
        // address opened in BrowserActivity.
        Request r=new Request("https://api-two.example/Public/GetConfig");
        r.put("config","protocol_url");
        r.setListener(new Listener() {
            @Override
            public void onResponseListener(Request request, String result) {
                Gson gson=new Gson();
                try {
                    BaseResult br = gson.fromJson(result, BaseResult.class);
                    if (br.status == 200)
                        BrowserActivity.startBrowser(RegisterActivity.this, br.result);
                    else
                        N.showShort(RegisterActivity.this,br.errstring);
                } catch (JsonParseException e) {
                    System.out.println("解析获取会员服务页面时异常");
                }
            }

            @Override
            public void onErrorListener(Request request, String error) {
                N.showShort(RegisterActivity.this, getString(R.string.error_net));
            }
        });
        NetQueue.getInstance().netRequest(r);
    }


    @OnClick(R.id.back_view)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.request_verification_code_tv)
    public void requestCode() {
        if(second60<=0) {
            String phone = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                T.show(this, "请输入手机号");
            } else {
                // The outcome arrives as onRequestCodeSuccess or onRequestCodeFail.
                mRegisterPresenter.getCode(phone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from updating the text view after
        // destroy.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (phoneEdit != null)
            phoneEdit.removeTextChangedListener(this);
        if (passwordEdit != null)
            passwordEdit.removeTextChangedListener(this);
        if (passwordConfirmEdit != null)
            passwordConfirmEdit.removeTextChangedListener(this);
        if (verificationCodeEdit != null)
            verificationCodeEdit.removeTextChangedListener(this);
    }

    @Override
    public void onRegisterSuccess() {
        LoadingDialog.dismiss(getSupportFragmentManager());
        // Registration opens MainActivity and also returns RESULT_OK to whichever screen started
        // this one.
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRegisterFailure(String message) {
        T.show(this, message);
        LoadingDialog.dismiss(getSupportFragmentManager());
    }

    @Override
    public void onRequestCodeSuccess() {
        T.show(this, "验证码已发送,请注意查收");
        LoadingDialog.dismiss(getSupportFragmentManager());
        // The send-code view stays disabled until the timer's onFinish, which blocks repeat
        // requests for 60 seconds.
        requestVerificationCodeTv.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows as "59s".
                requestVerificationCodeTv.setText(String.format("重新发送%ss", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                requestVerificationCodeTv.setEnabled(true);
                requestVerificationCodeTv.setText("发送验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onRequestCodeFail(String message) {
        LoadingDialog.dismiss(getSupportFragmentManager());
        T.show(this, message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = passwordEdit.getText().toString();
        String repassword = passwordConfirmEdit.getText().toString();
        // The button is enabled only when phone and code are non-empty and both passwords are 6 to
        // 20 characters; a 5-character password keeps it disabled. Whether the two passwords match
        // is checked only on click.
        if (TextUtils.isEmpty(phoneEdit.getText()) || TextUtils.isEmpty(verificationCodeEdit.getText()) ||
                password.length() < 6 || password.length() > 20 || repassword.length() < 6 || repassword.length() > 20)
            registerView.setEnabled(false);
        else
            registerView.setEnabled(true);
    }
}
