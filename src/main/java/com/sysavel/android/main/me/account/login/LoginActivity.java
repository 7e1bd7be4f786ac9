/*
 * Login screen that signs a user in with a username and password or through WeChat, Weibo or QQ,
 * and hands every attempt to a LoginPresenter fragment that it adds in onCreate. Each path ends in
 * the presenter's login or loginByOther, which reports back through the ViewCallback methods:
 * onLoginStart shows a loading dialog, and onLoginSuccess or onLoginFailure dismisses it.
 * Third-party results arrive asynchronously: QQ and Weibo authorization come back through
 * onActivityResult and the SDK listeners, and WeChat comes back through an EventThirdWechat event.
 * Registering, skipping and a successful login all open MainActivity and finish this activity.
 */
package com.sysavel.android.main.me.account.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.widget.DeleteEditText;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.me.account.register.RegisterActivity;
import com.sysavel.android.main.me.account.reset.ResetActivity;
import com.sysavel.android.main.me.event.EventThirdWechat;
import com.sysavel.android.main.me.event.QQUser;
import com.sysavel.android.main.me.event.WechatUser;
import com.sysavel.android.util.T;
import com.fastlib.app.EventObserver;
import com.fastlib.utils.N;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */

public class LoginActivity extends AppCompatActivity implements LoginProtocol.ViewCallback, IUiListener
{
    /**
     * Login type codes passed to loginByOther and sent as its type parameter: 0 is QQ, 1 is
     * WeChat, 2 is Weibo.
     */
    public static final int LOGIN_TYPE_QQ=0;
    public static final int LOGIN_TYPE_WX=1;
    public static final int LOGIN_TYPE_XINA=2;
    /**
     * Request code for RegisterActivity; onActivityResult moves on to MainActivity only when this
     * code comes back with RESULT_OK.
     */
    public static final int REQUEST_REGISTER=100;

    @BindView(R.id.username_edit) DeleteEditText usernameEdit;
    @BindView(R.id.password_edit) DeleteEditText passwordEdit;
    @BindView(R.id.login_btn) Button loginBtn;
    @BindView(R.id.head_view) ImageView headView;
    /**
     * Loading dialog for the attempt in progress; it is null until the first onLoginStart, which
     * replaces any earlier one.
     */
    private LoadingDialog mLoginDialogFragment;
    /**
     * Created on the first Weibo click and then kept, so onActivityResult can pass the
     * authorization result back to it.
     */
    private SsoHandler mSsoHandler;
    /**
     * Recreated on each QQ click; onComplete and getQQuserinfo read the token and openid from it.
     */
    private Tencent tencet;
    /**
     * Headless fragment that runs the login requests; it must be attached before any click can
     * reach login or loginByOther.
     */
    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter is added before the layout and attached at once, so its callback is set
        // before any button can be clicked; commit is asynchronous, so the fragment's own onCreate
        // runs later.
        getSupportFragmentManager().beginTransaction().add(mLoginPresenter=new LoginPresenter(),null).commit();
        mLoginPresenter.attach(this);
        setContentView(R.layout.me_account_login_act);
        ButterKnife.bind(this);
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the setText in onCreate, so the button state and
                // the avatar also follow a prefilled name.
                checkLoginBtnState();
                // Reloads the avatar stored for the typed username on each change, cropped to a
                // circle; the default head drawable shows while loading and when the load fails.
                Glide.with(LoginActivity.this)
                        .load(AccountController.getHeadPicPathByUsername(getApplicationContext(),s.toString()))
                        .centerCrop().bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                        .placeholder(R.drawable.head)
                        .error(R.drawable.head)
                        .into(headView);
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtnState();
            }
        });
        // Prefills the last username that the presenter saved after a password login; with nothing
        // saved it is an empty string.
        String lastUsername=getSharedPreferences(LoginPresenter.LAST_SP_NAME,0).getString("username","");
        usernameEdit.setText(lastUsername);
        // With a remembered name the user only needs the password, so focus moves to that field.
        if(!TextUtils.isEmpty(lastUsername))
        {
            usernameEdit.clearFocus();
            passwordEdit.requestFocus();
        }
    }

    /**
     * 根据输入长度设置登录按钮是否可用
     */
    private void checkLoginBtnState()
    {
        // Both fields need at least six characters; e.g. an 11-digit username with a 5-character
        // password leaves the button disabled until one more password character is typed.
        loginBtn.setEnabled(usernameEdit.getText().length()>=6 && passwordEdit.getText().length()>=6);
    }

    @OnClick(R.id.login_btn)
    public void onLoginClick(View v)
    {
        // The text is passed unchanged; the enabled-state check is the only length rule applied on
        // this side.
        String username=usernameEdit.getText().toString();
        String password=passwordEdit.getText().toString();
        mLoginPresenter.login(username,password);
    }

    @OnClick(R.id.reset_view)
    public void onResetClick(View v)
    {
        Intent intent=new Intent(this,ResetActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.register_btn)
    public void onRegisterClick(View v)
    {
        Intent intent=new Intent(this,RegisterActivity.class);
        // Started for a result so that a finished registration can go straight to MainActivity.
        startActivityForResult(intent,REQUEST_REGISTER);
    }

    @OnClick(R.id.login_wechat_btn)
    public void onWeChatClick(View v)
    {
        IWXAPI api= WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        // Proceeds only when WeChat is installed and supports the API; otherwise a short notice is
        // shown.
        if(api.isWXAppInstalled()&&api.isWXAppSupportAPI())
        {
            api.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req=new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "random";
            // Subscribes before sending the request so the EventThirdWechat carrying the
            // authorized user is received; its unionid becomes the id for the WeChat login.
            EventObserver.getInstance().subscribe(this, EventThirdWechat.class, new EventObserver.OnLocalEvent() {
                @Override
                public void onEvent(Object subEvent)
                {
                    EventThirdWechat etw= (EventThirdWechat) subEvent;
                    WechatUser user=etw.getWechatUser();
                    mLoginPresenter.loginByOther(user.unionid,LOGIN_TYPE_WX);
                }
            });
            api.sendReq(req);
            N.showShort(this,"正在调起微信");
        }
        else
        {
            N.showShort(this,"微信未安装或版本过低");
        }
    }

    /**
     * Weibo authorization callback: a valid token is cached with its expiry in the weibo
     * preferences, so later clicks can log in without authorizing again, and is then used as the
     * id for a Weibo login.
     */
    WeiboAuthListener authListener=new WeiboAuthListener() {
        @Override
        public void onComplete(Bundle bundle)
        {
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            if (mAccessToken != null && mAccessToken.isSessionValid())
            {
                SharedPreferences sp=getSharedPreferences("weibo",MODE_PRIVATE);
                SharedPreferences.Editor editor=sp.edit();
                editor.putString("token",mAccessToken.getToken());
                editor.putLong("expire",mAccessToken.getExpiresTime());
                editor.apply();
                mLoginPresenter.loginByOther(mAccessToken.getToken(),LOGIN_TYPE_XINA);
                N.showToastLong(LoginActivity.this,mAccessToken.getToken()+" expres:"+mAccessToken.getExpiresTime());
            }
            else
            {
                bundle.getString("code", "");
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * 微博第三方登录
     * @param v
     */
    @OnClick(R.id.login_weibo_btn)
    public void onWeiBoClick(View v)
    {
        AuthInfo authInfo=new AuthInfo(this,"WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html","");
        SharedPreferences sp=getSharedPreferences("weibo",MODE_PRIVATE);
        String token=sp.getString("token","");
        // The expiry defaults to 0, so when nothing is cached the check below fails and
        // authorization starts.
        long expire=sp.getLong("expire",0);
        if(mSsoHandler==null)
            mSsoHandler=new SsoHandler(this,authInfo);
        // The cached expiry is compared with the current time in milliseconds; e.g. an expiry one
        // second ahead of now logs in with the cached token, while one already passed starts a
        // fresh authorization.
        if(!TextUtils.isEmpty(token)&&expire>=System.currentTimeMillis())    //已授权且未过期则直接登录
            mLoginPresenter.loginByOther(token,LOGIN_TYPE_XINA);
        else
            mSsoHandler.authorize(authListener);
    }

    @OnClick(R.id.login_qq_btn)
    public void onQqClick(View v)
    {
        N.showToastLong(this,"正在调起QQ");
        // With a valid session the login page is skipped and user info is fetched at once;
        // otherwise login asks for the get_user_info scope and reports to this activity's
        // onComplete.
        tencet= Tencent.createInstance("QQ_APP_ID",this);
        if(tencet.isSessionValid())
        {
            System.out.println("session valid");
            getQQuserinfo();
        }
        else tencet.login(this,"get_user_info",this);
    }

    private void getQQuserinfo()
    {
        UserInfo info=new UserInfo(this,tencet.getQQToken());
        // Only success matters here: the returned profile in o is not read, and the id is the
        // openid already held by tencet.
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o)
            {
                QQUser user=new QQUser();
                user.openId=tencet.getOpenId();
                mLoginPresenter.loginByOther(user.openId,LOGIN_TYPE_QQ);
            }

            @Override
            public void onError(UiError uiError) {
            System.out.println("get userinfo error:"+uiError);
            }

            @Override
            public void onCancel() {
            System.out.println("get userinfo cancel");
            }
        });
    }

    @OnClick(R.id.skip_view)
    public void onSkipClick(View v)
    {
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLogined()
    {
        finish();
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoginStart()
    {
        // Dismisses any dialog left from an earlier attempt so only one is shown; the state-loss
        // variants avoid an exception if this runs after the activity's state was saved.
        if(mLoginDialogFragment!=null)
            mLoginDialogFragment.dismissAllowingStateLoss();
        mLoginDialogFragment=new LoadingDialog();
        // Not cancelable, so the dialog stays until a success or a failure dismisses it.
        mLoginDialogFragment.setCancelable(false);
        getSupportFragmentManager().beginTransaction().add(mLoginDialogFragment,null).commitAllowingStateLoss();
    }

    @Override
    public void onLoginSuccess()
    {
        // Relies on onLoginStart having run earlier for this attempt, which both presenter login
        // paths do before any result arrives.
        mLoginDialogFragment.dismiss();
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginFailure(CharSequence message) {
        T.show(this,message);
        mLoginDialogFragment.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Passes the result to the QQ SDK, which delivers a login result to this activity's
        // IUiListener methods, and to the Weibo handler when one exists, before the register
        // request is checked.
        Tencent.onActivityResultData(requestCode,resultCode,data,this);
        if(mSsoHandler!=null)
            mSsoHandler.authorizeCallBack(requestCode,resultCode,data);
        if(requestCode==REQUEST_REGISTER&&resultCode==RESULT_OK)
        {
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onComplete(Object o)
    {
        try
        {
            JSONObject jo=(JSONObject)o;
            // ret 0 marks a successful QQ login; any other value is ignored and no login request
            // is made.
            int ret=jo.getInt("ret");
            if(ret==0)
            {
                String openID = jo.getString("openid");
                String accessToken = jo.getString("access_token");
                String expires = jo.getString("expires_in");
                // The openid and token are stored on tencet before getQQuserinfo, which builds its
                // UserInfo from tencet's token and reads the openid back.
                tencet.setOpenId(openID);
                tencet.setAccessToken(accessToken, expires);
                getQQuserinfo();
            }
        } catch (JSONException e)
        {
            // A reply that lacks any of these keys ends here, with only the stack trace printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
        System.out.println("qq第三方登录失败:"+uiError);
    }

    @Override
    public void onCancel() {

    }
}
