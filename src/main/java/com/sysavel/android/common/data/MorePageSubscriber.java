/*
 * RxJava subscriber that turns a paged Result into calls on a MoreCallback. A stream error or an
 * unsuccessful result goes to onMoreFailure, an empty page to onNotMore, and a non-empty page to
 * onMore. Subclasses see each successful page through onLastPage before the callback runs, and
 * completion does nothing.
 */
package com.sysavel.android.common.data;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;

import rx.Subscriber;

public abstract class MorePageSubscriber<T> extends Subscriber<Result<? extends Page<T>>>{

    private Protocol.MoreCallback<T> mCallback;

    public MorePageSubscriber(Protocol.MoreCallback<T> refreshCallback) {
        mCallback = refreshCallback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is dropped and a fixed message is reported in its place.
        mCallback.onMoreFailure("数据加载失败");
    }

    @Override
    public void onNext(Result<? extends Page<T>> pageResult) {
        if (pageResult.isSuccess()){
            // onLastPage runs before the callback, and it also runs for empty pages.
            onLastPage(pageResult.getResult());
            if (pageResult.getResult().getList().size() == 0){
                mCallback.onNotMore();
            } else {
                mCallback.onMore(pageResult.getResult());
            }
        } else {
            mCallback.onMoreFailure(pageResult.getErr());
        }
    }

    public abstract void onLastPage(Page<T> page);
}
