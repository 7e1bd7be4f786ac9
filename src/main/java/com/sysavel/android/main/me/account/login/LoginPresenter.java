/*
 * Performs the login work for LoginActivity as a headless support Fragment and reports each
 * outcome to the ViewCallback set by attach, which must happen before login or loginByOther runs.
 * Password login goes through the Rx UserService on a new thread, with results observed on the
 * main thread. Third-party login posts the provider id and type code through NetQueue and parses
 * the reply with Gson. Both paths call onLoginStart first and end in onLoginSuccess or
 * onLoginFailure, handing the returned user to AccountController on success. A successful password
 * login also records the account's mobile as the last username, which LoginActivity reads to
 * prefill its field.
 */
package com.sysavel.android.main.me.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.ResponseUser;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.me.account.register.BindActivity;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends Fragment implements LoginProtocol.Presenter
{
    /**
     * Preference file shared with LoginActivity, which reads the username key saved here.
     */
    public static final String LAST_SP_NAME="last_login";
    private SharedPreferences mLastLoginPreferences;
    private LoginProtocol.ViewCallback mViewCallback;
    private UserService mUserService=Server.create(UserService.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Opened when the fragment is created, which follows the asynchronous commit in
        // LoginActivity; login only touches it later, inside a response.
        mLastLoginPreferences=getContext().getSharedPreferences(LAST_SP_NAME,Context.MODE_PRIVATE);
    }

    /**
     * 检查本地登录状态
     */
    public boolean checkLoginState(Activity context)
    {
        // Reports whether AccountController already holds a logged-in account, and tells the view
        // through onLogined when it does.
        boolean logined=false;
        AccountController controller=AccountController.get(context);
        if(controller.hasLogined())
        {
            mViewCallback.onLogined();
            logined=true;
        }
        return logined;
    }

    @Override
    public void login(String username,String password)
    {
        // The request runs on a new thread while onNext and onError arrive on the main thread, so
        // the view can be touched directly; onStart runs on the subscribing thread before the
        // request starts.
        mUserService.login(username,password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<User>>() {
                    @Override
                    public void onStart()
                    {
                        mViewCallback.onLoginStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing error shows the fixed message "error".
                        mViewCallback.onLoginFailure("error");
                    }

                    @Override
                    public void onNext(Result<User> result)
                    {
                        if(result.isSuccess())
                        {
                            // The saved name is the mobile from the response, not the typed text,
                            // so the next visit prefills the account's mobile.
                            mLastLoginPreferences.edit().putString("username",result.getResult().getMobile()).apply();
                            AccountController.get(getContext()).login(result.getResult());
                            mViewCallback.onLoginSuccess();
                        }
                        else mViewCallback.onLoginFailure(result.getErr());
                    }
                });
    }

    @Override
    public void loginByOther(final String id, final int type)
    {
        // The id is the provider's identifier (QQ openid, WeChat unionid or Weibo token), and type
        // is one of LoginActivity's LOGIN_TYPE codes.
        Request r=new Request("https://app.example/Public/oauthLogin")
                .put("oauth_id",id)
                .put("type",type)
                .setListener(new Listener() {
                    @Override
                    public void onResponseListener(Request request, String result)
                    {
                        Gson gson=new Gson();
                        try
                        {
                            ResponseUser ru=gson.fromJson(result,ResponseUser.class);
                            // Status 200 is a success, 100 means the third-party id is not yet
                            // bound to an account, and any other status shows the server's
                            // errstring.
                            if(ru.status==200)
                            {
                                AccountController.get(getContext()).login(ru.result);
                                mViewCallback.onLoginSuccess();
                            }
                            else if(ru.status==100) //未绑定账号
                            {
                                mViewCallback.onLoginFailure("未绑定城市毅行账号");
                                // After the failure is reported, BindActivity opens with the same
                                // type and id so the user can bind them.
                                Intent intent=new Intent(getActivity(), BindActivity.class);
                                intent.putExtra(BindActivity.ARG_USER_TYPE,type);
                                intent.putExtra(BindActivity.ARG_UNIQUE,id);
                                startActivity(intent);
                            }
                            else mViewCallback.onLoginFailure(ru.errstring);
                        }catch (JsonParseException ex)
                        {
                            // A reply that is not valid JSON for ResponseUser is shown as a
                            // network error.
                            System.out.println("解析第三方登录返回时异常");
                            mViewCallback.onLoginFailure(getString(R.string.error_net));
                        }
                    }

                    @Override
                    public void onErrorListener(Request request, String error)
                    {
                        System.out.println("第三方登录时异常:"+error);
                        mViewCallback.onLoginFailure(getString(R.string.error_net));
                    }
                });
        // onLoginStart is signalled before the request is queued, so the loading dialog exists
        // before any response can dismiss it.
        mViewCallback.onLoginStart();
        NetQueue.getInstance().netRequest(r);
    }

    @Override
    public void attach(LoginProtocol.ViewCallback callback)
    {
        mViewCallback=callback;
    }
}
