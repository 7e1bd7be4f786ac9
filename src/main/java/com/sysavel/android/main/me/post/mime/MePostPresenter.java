/*
 * Loads the signed-in user's posts from UserService in pages of 20 and reports each result to the
 * attached ViewCallback. refresh asks for page 1, and more asks for one past the page stored in
 * mLastPostPage. Only successful non-empty loads update mLastPostPage. Requests run on a new
 * thread and their results are delivered on the main thread. Before refresh or more, attach must
 * have been called and onCreate must have run to set mAccountController.
 */
package com.sysavel.android.main.me.post.mime;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.MyPost;
import com.sysavel.android.bean.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MePostPresenter extends Fragment implements MePostProtocol.Presenter {
    private UserService mUserService;
    private AccountController mAccountController;
    private MePostProtocol.ViewCallback mViewCallback;
    /**
     * Last non-empty page that loaded successfully; it stays null until a refresh succeeds, and
     * until then more requests nothing.
     */
    private Page<MyPost> mLastPostPage;

    public MePostPresenter() {
        // The service is built in the constructor, so it exists before the fragment is added.
        mUserService = Server.create(UserService.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the fragment's context, so it is set only once the fragment is created;
        // refresh and more dereference it.
        mAccountController = AccountController.get(getContext());
    }

    @Override
    public void attach(MePostProtocol.ViewCallback callback) {
        mViewCallback = callback;
    }

    @Override
    public void refresh(Context context) {
        User user = mAccountController.getUser();
        // With no signed-in user, no request is made and the view receives no callback.
        if (user != null) {
            mUserService.getPostPage(user.getJpushalias(), 1, 20).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Page<MyPost>>>() {
                @Override
                public void call(Result<Page<MyPost>> postResult) {
                    if (postResult.isSuccess()) {
                        // Stored so more continues from here: a stored page 1 makes the next more
                        // ask for page 2.
                        mLastPostPage = postResult.getResult();
                        mViewCallback.onRefresh(postResult.getResult().getList());
                    } else {
                        mViewCallback.onRefreshFailure(postResult.getErr());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Transport errors are reported with a fixed message instead of a server one.
                    mViewCallback.onRefreshFailure("连接异常");
                }
            });
        }
    }

    @Override
    public void more(Context context) {
        User user = mAccountController.getUser();
        // Paging is skipped until a refresh has succeeded.
        if (user != null && mLastPostPage != null) {
            mUserService.getPostPage(user.getJpushalias(), mLastPostPage.getPage() + 1, 20)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<Page<MyPost>>>() {
                @Override
                public void call(Result<Page<MyPost>> postResult) {
                    if (postResult.isSuccess()) {
                        // An empty page ends paging, and mLastPostPage stays unchanged, so a later
                        // more asks for the same page number again.
                        if (postResult.getResult().getList().size() == 0) {
                            mViewCallback.onNotMore();
                        } else {
                            mLastPostPage = postResult.getResult();
                            mViewCallback.onMore(postResult.getResult().getList());
                        }
                    } else {
                        mViewCallback.onMoreFailure(postResult.getErr());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mViewCallback.onMoreFailure("加载异常");
                }
            });
        }
    }
}
