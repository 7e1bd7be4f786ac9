/*
 * RxJava subscriber that turns a paged Result into calls on a RefreshCallback. A successful result
 * goes to onLastPage and then to onRefreshSuccess, even when the page is empty. A failed result or
 * a stream error goes to onRefreshFailure.
 */
package com.sysavel.android.common.data;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;

import rx.Subscriber;

public abstract class RefreshPageSubscriber<T> extends Subscriber<Result<? extends Page<T>>>{

    private Protocol.RefreshCallback<T> mCallback;

    public RefreshPageSubscriber(Protocol.RefreshCallback<T> refreshCallback) {
        mCallback = refreshCallback;
    }

    @Override
    public void onCompleted() {
        // Under the RxJava contract, onCompleted is not called after onError, so onRefreshFinish
        // follows only a stream that ends normally.
        mCallback.onRefreshFinish();
    }

    @Override
    public void onError(Throwable e) {
        mCallback.onRefreshFailure("数据加载失败");
    }

    @Override
    public void onNext(Result<? extends Page<T>> pageResult) {
        if (pageResult.isSuccess()){
            // Subclasses see the page before the callback does.
            onLastPage(pageResult.getResult());
            mCallback.onRefreshSuccess(pageResult.getResult());
        } else {
            mCallback.onRefreshFailure(pageResult.getErr());
        }
    }

    public abstract void onLastPage(Page<T> page);
}
