/*
 * Headless fragment that loads the signed-in user's focus list from UserService one page at a time
 * and reports each outcome to the attached ViewCallback. refresh() starts over at page 1 and
 * stores the returned page. more() asks for the page after the stored one and replaces it only
 * when that page has items. Each request runs on a new thread and its callbacks run on the Android
 * main thread, so the view is always touched from the UI thread. onCreate() must run before either
 * request, and attach() must be called before any result arrives.
 */
package com.sysavel.android.main.me.focus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.MyFocus;
import com.sysavel.android.bean.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Headless fragment acting as presenter for the focus list. mLastFocusPage keeps the last page
 * loaded so that more() can ask for the one after it.
 */
public class FocusPresenter extends Fragment implements FocusProtocol.Presenter {
    /**
     * Only assigned in onCreate(), so refresh() and more() depend on the fragment having been
     * created.
     */
    private AccountController mAccountController;
    private UserService mUserService= Server.create(UserService.class);
    private Page<MyFocus> mLastFocusPage;
    private FocusProtocol.ViewCallback mViewCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountController = AccountController.get(getContext());
    }

    @Override
    public void attach(FocusProtocol.ViewCallback callback) {
        mViewCallback = callback;
    }

    @Override
    public void refresh() {
        final User user = mAccountController.getUser();
        // With no signed-in user nothing is requested and no callback fires, not even
        // onRefreshFinish().
        if (user != null) {
            // The first page is always page 1 with 30 items per page; more() reuses the page size
            // that comes back in the result.
            mUserService.getMyFocusList(user.getJpushalias(), 1, 30)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<Page<MyFocus>>>() {
                        @Override
                        public void call(Result<Page<MyFocus>> focusResult) {
                            if (focusResult.isSuccess()) {
                                // Storing the fresh page resets paging: after refresh returns page
                                // 1 with size 30, the next more() asks for page 2 with size 30.
                                mLastFocusPage = focusResult.getResult();
                                mViewCallback.onRefreshSuccess(focusResult.getResult());
                            } else {
                                mViewCallback.onRefreshFailure(focusResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Transport errors are reported with a fixed message rather than the
                            // throwable's text.
                            mViewCallback.onRefreshFailure("连接异常");
                        }
                    }, new Action0() {
                        // In RxJava 1 the completion action runs only after a normal completion,
                        // so after an error the view gets onRefreshFailure() but not
                        // onRefreshFinish().
                        @Override
                        public void call() {
                            mViewCallback.onRefreshFinish();
                        }
                    });
        }
    }

    @Override
    public void more() {
        final User user = mAccountController.getUser();
        // more() does nothing until a refresh has succeeded and stored a page.
        if (user != null && mLastFocusPage != null) {
            // If the stored page is 2 with size 30, this requests page 3 with size 30 for the same
            // user alias.
            mUserService.getMyFocusList(user.getJpushalias(), mLastFocusPage.getPage() + 1, mLastFocusPage.getPagesize())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<Page<MyFocus>>>() {
                        @Override
                        public void call(Result<Page<MyFocus>> focusResult) {
                            if (focusResult.isSuccess()) {
                                // An empty list counts as the end. mLastFocusPage is left
                                // unchanged, so a later more() asks for the same next page again.
                                if (focusResult.getResult().getList().size() == 0) {
                                    mViewCallback.onNotMore();
                                } else {
                                    // Only a non-empty page advances the stored page, so the page
                                    // number moves forward one step per successful load.
                                    mLastFocusPage = focusResult.getResult();
                                    mViewCallback.onMore(focusResult.getResult());
                                }
                            } else {
                                mViewCallback.onMoreFailure(focusResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // No completion action is passed here, so the view gets no finish
                            // callback for loading more.
                            mViewCallback.onMoreFailure("加载异常");
                        }
                    });
        }
    }
}
