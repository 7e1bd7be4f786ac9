/*
 * Headless fragment presenter that fetches the logged-in user's public info and hands it to the
 * attached HomeProtocol.ViewCallback. refresh() checks login through AccountController, requests
 * by the user's alias and id on a new thread, and delivers on the main thread. A server-side
 * failure, a transport error and a logged-out state all arrive as onRefreshFailure(). The last
 * subscription is kept so that onDestroy() can unsubscribe and stop callbacks after the fragment
 * goes away. attach() must be called before refresh().
 */
package com.sysavel.android.main.me.home;

import android.support.v4.app.Fragment;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.User;
import com.sysavel.android.bean.UserPublicInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomePresenter extends Fragment implements HomeProtocol.Presenter {
    private HomeProtocol.ViewCallback mViewCallback;
    private UserService mUserService= Server.create(UserService.class);
    /**
     * Holds only the most recent refresh; each call to refresh() overwrites it without
     * unsubscribing the previous one.
     */
    private Subscription mSubscription;

    @Override
    public void refresh() {
        // getContext() is non-null only while the fragment is attached to its activity.
        AccountController accountController=AccountController.get(getContext());
        if(accountController.hasLogined()){
            final User user=accountController.getUser();
            mSubscription=mUserService.getUserPublicInfo(user.getJpushalias(),user.getId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<UserPublicInfo>>() {
                        @Override
                        public void call(Result<UserPublicInfo> userPublicInfoResult) {
                            if(userPublicInfoResult.isSuccess()){
                                mViewCallback.onRefreshUserInfoSuccess(userPublicInfoResult.getResult());
                            }else{
                                mViewCallback.onRefreshFailure(userPublicInfoResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Throwable.getMessage() can be null, in which case the view receives
                            // null as the message.
                            mViewCallback.onRefreshFailure(throwable.getMessage());
                        }
                    });
        }else{
            // The not-logged-in failure is reported synchronously, inside the refresh() call
            // itself.
            mViewCallback.onRefreshFailure("尚未登录");
        }
    }

    @Override
    public void more() {

    }

    @Override
    public void attach(HomeProtocol.ViewCallback callback) {
        mViewCallback=callback;
    }

    @Override
    public void onDestroy() {
        // Null when refresh() never subscribed, for example when no one was logged in.
        if(mSubscription!=null){
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
