/*
 * View-less fragment that runs the register and SMS-code requests through a UserService built by
 * Server.create. Each call runs on a new thread and reports its result on the main thread to the
 * ViewCallback set by attach. attach must come before any request, because the result handlers
 * call mViewCallback directly. The register subscription is kept in mRegisterSubscription so that
 * onDestroy can cancel it.
 */
package com.sysavel.android.main.me.account.register;

import android.support.v4.app.Fragment;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.ResetCodeReponse;
import com.sysavel.android.bean.User;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends Fragment implements RegisterProtocol.Presenter {
    private UserService mUserService;

    public RegisterPresenter() {
        mUserService = Server.create(UserService.class);
    }

    private RegisterProtocol.ViewCallback mViewCallback;

    private Subscription mRegisterSubscription;

    @Override
    public void register(String username, String mobile, String password, String identifyCode) {
        // The single password is passed for two of the service's arguments.
        mRegisterSubscription = mUserService.register(username, mobile, password, password, identifyCode).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<User>>() {
            @Override
            public void call(Result<User> userResult) {
                if (userResult.isSuccess()) {
                    // The returned user is logged in through AccountController before the view is
                    // told, so the account is in place when onRegisterSuccess opens MainActivity.
                    AccountController.get(RegisterPresenter.this.getActivity()).login(userResult.getResult());
                    mViewCallback.onRegisterSuccess();
                } else {
                    mViewCallback.onRegisterFailure(userResult.getErr());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error thrown by the request is shown as one fixed message instead of its own
                // text.
                mViewCallback.onRegisterFailure("发送请求时发生了意外错误");
            }
        });
    }

    @Override
    public void getCode(String phone) {
        // Unlike register, this subscription is not kept, so onDestroy does not cancel it.
        mUserService.sendIdentifyCode1(phone).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<ResetCodeReponse>>() {
            @Override
            public void call(Result<ResetCodeReponse> codeResult) {
                if (codeResult.isSuccess()) {
                    mViewCallback.onRequestCodeSuccess();
                } else {
                    mViewCallback.onRequestCodeFail(codeResult.getErr());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mViewCallback.onRequestCodeFail("发送请求时发生了意外错误");
            }
        });
    }

    @Override
    public void attach(RegisterProtocol.ViewCallback callback) {
        mViewCallback = callback;
    }

    @Override
    public void onDestroy() {
        // The field is null if register was never called.
        if (mRegisterSubscription != null) {
            mRegisterSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
