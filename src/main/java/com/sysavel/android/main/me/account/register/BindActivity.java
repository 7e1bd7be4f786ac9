/*
 * Lets a user who signed in through a third-party account attach a phone number to it. Tapping
 * send-code asks the server for an SMS code and starts a 60-second countdown, during which further
 * taps are ignored. The countdown lives in mResendCode and is lowered once a second by mCountDown,
 * which is posted on the code field's handler. Tapping bind sends the phone, the code and the
 * platform id from the launching intent. Replies are parsed with Gson, a status of 200 counts as
 * success, and a successful bind closes the screen.
 */
package com.sysavel.android.main.me.account.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavel.android.R;
import com.sysavel.android.bean.ResponseCode;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.main.me.account.login.LoginActivity;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 联合登录后绑定手机号
 */
public class BindActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Intent extra key for the third-party account id that startBind sends as qqid, weixinid or
     * weiboid.
     */
    public static String ARG_UNIQUE="uniqueCode";
    /**
     * Intent extra key for an int that is matched against the LoginActivity login types; when it
     * is absent, startBind treats the account as QQ.
     */
    public static String ARG_USER_TYPE="userType";
    private TextView mSendCode;
    private EditText mPhone,mCode;
    private Gson gson=new Gson();
    /**
     * Seconds left before a new code may be requested; zero or below means a tap on send-code is
     * accepted.
     */
    private int mResendCode=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_account_bind_act);
        init();
    }

    private void init(){
        mSendCode=(TextView) findViewById(R.id.sendCode);
        mPhone=(EditText) findViewById(R.id.phone);
        mCode=(EditText) findViewById(R.id.code);
        mSendCode.setOnClickListener(this);
        findViewById(R.id.startBind).setOnClickListener(this);
        findViewById(R.id.leftIcon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.leftIcon:
                finish();
                break;
            case R.id.sendCode:
                requestCode();
                break;
            case R.id.startBind:
                startBind();
                break;
        }
    }

    /**
     * 请求发送验证码
     */
    private void requestCode()
    {
        // While a countdown is running, the tap is dropped silently.
        if(mResendCode<=0)
        {
            String phone=mPhone.getText().toString();
            if(TextUtils.isEmpty(phone))
                N.showShort(this,"手机号不能为空");
            else {
                // The counter is set before the request goes out, so a second tap while the server
                // is still answering is already blocked.
                mResendCode=60;
                mSendCode.setText("重新发送60s");
                resendCodeCountDown();
                Request r=new Request("https://api-one.example/Public/SendIdentifyCode2").put("mobile",phone).setListener(new Listener() {
                    @Override
                    public void onResponseListener(Request request, String result) {
                        try{
                            ResponseCode code=gson.fromJson(result, ResponseCode.class);
                            // On any status other than 200, clearing the counter lets requestCode
                            // accept the next tap at once.
                            if(code.status==200) {
                                N.showShort(BindActivity.this, "验证码发送成功");
                            }
                            else mResendCode=0;
                        }catch (JsonParseException e){
                            System.out.println("解析验证码返回时异常:"+e.getMessage());
                        }
                    }

                    @Override
                    public void onErrorListener(Request request, String error) {
                        // A network error leaves the countdown running, so the user must wait it
                        // out before trying again.
                        N.showShort(BindActivity.this, getString(R.string.error_net));
                    }
                });
                NetQueue.getInstance().netRequest(r);
            }
        }
    }

    private void resendCodeCountDown(){
        // Removing any pending tick first keeps a single tick queued; otherwise the counter would
        // drop twice per second.
        mCode.removeCallbacks(mCountDown);
        mCode.postDelayed(mCountDown, 1000);
    }

    /**
     * Each tick lowers the counter and then shows it: from 60, the first tick shows 59, and the
     * sixtieth reaches 0 and restores the send label.
     */
    private final Runnable mCountDown=new Runnable() {
        @Override
        public void run() {
            mSendCode.setText("重新发送" + Integer.toString(--mResendCode) + "s");
            if (mResendCode > 0) resendCodeCountDown();
            else {
                mSendCode.setText("发送验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping the queued tick stops it from touching the views after the activity is gone.
        mCode.removeCallbacks(mCountDown);
        super.onDestroy();
    }

    private void startBind(){
        String phone=mPhone.getText().toString();
        String code=mCode.getText().toString();
        // This is null if the launching intent carried no id.
        String uniqueId=getIntent().getStringExtra(ARG_UNIQUE);
        if(TextUtils.isEmpty(phone))
            mPhone.setError("手机号不能为空");
        else if(TextUtils.isEmpty(code))
            mCode.setError("验证码不能为空");
        else{
            Request r=new Request("https://api-one.example/Public/bindThirdparty").put("mobile",phone).put("identifycode",code).setListener(new Listener() {
                @Override
                public void onResponseListener(Request request, String result) {
                    try{
                        BaseResult br=gson.fromJson(result,BaseResult.class);
                        // On success, br.result is shown to the user as the message before the
                        // screen closes.
                        if(br.status==200){
                            N.showShort(BindActivity.this,br.result);
                            finish();
                        }
                        else N.showShort(BindActivity.this,br.errstring);
                    }catch (JsonParseException e){
                        System.out.println("解析第三方绑定返回异常");
                    }
                }

                @Override
                public void onErrorListener(Request request, String error) {
                    N.showShort(BindActivity.this,getString(R.string.error_net));
                }
            });
            // The platform id must be added before netRequest, which sends the request. A type
            // other than QQ, WeChat or Weibo sends no id.
            switch(getIntent().getIntExtra(ARG_USER_TYPE,LoginActivity.LOGIN_TYPE_QQ))
            {
                case LoginActivity.LOGIN_TYPE_QQ:r.put("qqid",uniqueId);break;
                case LoginActivity.LOGIN_TYPE_WX:r.put("weixinid",uniqueId);break;
                case LoginActivity.LOGIN_TYPE_XINA:r.put("weiboid",uniqueId);break;
            }
            NetQueue.getInstance().netRequest(r);
        }
    }
}
