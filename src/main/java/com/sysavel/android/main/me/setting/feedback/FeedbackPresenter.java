/*
 * Runs the feedback network calls for one ViewCallback, as a fragment without a view. Its
 * UserService comes from Server.create, and onCreate reads the current user, whose jpushalias
 * every request sends. attach must be called before refresh, more or sendFeedback, since all
 * results go to mViewCallback. refresh asks for page 1 with 20 items, and more asks for the page
 * after the last one received. Each request runs on a new thread, and its result is delivered on
 * the main thread.
 */
package com.sysavel.android.main.me.setting.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.Feedback;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.data.MorePageSubscriber;
import com.sysavel.android.common.data.RefreshPageSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends Fragment implements FeedbackProtocol.Presenter {

    private UserService mUserService;

    private FeedbackProtocol.ViewCallback mViewCallback;
    /**
     * Last page returned by refresh or more, which more uses for the next number and size. For
     * example, after page 1 of size 20 it asks for page 2 with size 20.
     */
    private Page<Feedback> mLastPage;
    private User mUser;

    public FeedbackPresenter() {
        mUserService = Server.create(UserService.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; when no one is logged in it stays null, and refresh and more report a
        // failure without sending any request.
        mUser = AccountController.get(getContext()).getUser();
    }

    @Override
    public void attach(FeedbackProtocol.ViewCallback callback) {
        mViewCallback = callback;
    }

    @Override
    public void refresh() {
        if (mUser != null) {
            // subscribeOn moves the call off the main thread, and observeOn brings results back to
            // it so the activity can touch its views. The subscriber reports to mViewCallback, and
            // the override keeps the page for more.
            mUserService.getFeedbackPage(mUser.getJpushalias(), 1, 20)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new RefreshPageSubscriber<Feedback>(mViewCallback){
                        @Override
                        public void onLastPage(Page<Feedback> page) {
                            mLastPage = page;
                        }
                    });
        } else {
            mViewCallback.onRefreshFailure("用户未登录");
        }
    }

    @Override
    public void more() {
        if (mUser != null) {
            // Relies on mLastPage from an earlier refresh or more.
            mUserService.getFeedbackPage(mUser.getJpushalias(), mLastPage.getPage() + 1, mLastPage.getPagesize())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new MorePageSubscriber<Feedback>(mViewCallback) {
                        @Override
                        public void onLastPage(Page<Feedback> page) {
                            mLastPage = page;
                        }
                    });
        } else {
            mViewCallback.onMoreFailure("用户未登录");
        }
    }

    @Override
    public void sendFeedback(String feedback) {
        if (mUser != null) {
            mUserService.sendFeedback(mUser.getJpushalias(), feedback)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> stringResult) {
                            // A reply can arrive yet still carry a failure: success passes
                            // getResult to the view, otherwise getErr is passed as the failure
                            // text.
                            if (stringResult.isSuccess()) {
                                mViewCallback.onSendSuccess(stringResult.getResult());
                            } else {
                                mViewCallback.onSendFailure(stringResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors in the request stream give a fixed failure text instead of
                            // the exception message.
                            mViewCallback.onSendFailure("发送失败");
                        }
                    });
        }
    }
}
