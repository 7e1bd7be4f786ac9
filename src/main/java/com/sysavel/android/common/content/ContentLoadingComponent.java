/*
 * Component that fetches data through an RxJava Observable and shows it. onPreLoad shows the
 * ContentLoadingProgressBar used as the status view and can hide the content view. onLoad
 * subscribes to onRequest on a new thread and observes on the main thread. Each emitted value is
 * bound with onBindView and reported through onLoaded, while an error is turned into a message by
 * handleThrowable and passed to onLoadFail. Reload and pre-reload repeat the first-load paths;
 * subclasses supply onRequest and onBindView.
 */
package com.sysavel.android.common.content;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用于从异步请求数据显示
 * 需要ContentLoadingProgressBar以代替statusView
 */
public abstract class ContentLoadingComponent<R> extends Component {

    @Override
    @CallSuper
    public void onLoad(final View statusView, final View contentView, Bundle args, final Callback callback) {
        // Each emission triggers one bind and one onLoaded, so an Observable emitting three items
        // binds three times; an empty Observable calls neither callback, since no completion
        // handler is given.
        onRequest(args).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<R>() {
                            @Override
                            public void call(final R r) {
                                // Already on the main thread because of observeOn, but the bind is
                                // posted to contentView's queue, so it runs later rather than
                                // inline.
                                contentView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentView.setVisibility(View.VISIBLE);
                                        // The cast relies on hasContentView, which Loader checks
                                        // in its constructor.
                                        onBindView((ContentLoadingProgressBar) statusView, contentView, r);
                                        callback.onLoaded();
                                    }
                                });
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Called directly rather than posted; the message may be null,
                                // which Loader's callbacks log through String.valueOf.
                                callback.onLoadFail(handleThrowable(throwable));
                            }
                        }
                );
    }

    @Override
    @CallSuper
    public void onReload(View statusView, View contentView, Bundle args, Callback callback) {
        onLoad(statusView, contentView, args, callback);
    }

    @Override
    @CallSuper
    public void onPreReload(View statusView, View contentView, Bundle args) {
        onPreLoad(statusView, contentView, args);
    }

    @Override
    @CallSuper
    public void onPreLoad(final View statusView, final View contentView, final Bundle args) {
        // Posting runs the view changes on the UI thread.
        statusView.post(new Runnable() {
            @Override
            public void run() {
                ContentLoadingProgressBar statusProgressBar = (ContentLoadingProgressBar) statusView;
                statusProgressBar.show();
                // INVISIBLE rather than GONE keeps the content's layout space while loading.
                contentView.setVisibility(hasHideContentView() ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * 加载前contentView是否需要隐藏起来
     *
     * @return true，加载前隐藏contentView
     */
    public boolean hasHideContentView() {
        return false;
    }

    @Override
    public boolean hasContentView(View statusView, View contentView) {
        // Only the status view is checked; any content view is accepted.
        return statusView instanceof ContentLoadingProgressBar;
    }

    /**
     * 获取数据
     */
    public abstract Observable<R> onRequest(Bundle args);

    /**
     * 当经由{@link #onRequest(Bundle)}取得数据的时候，在contentView上绑定数据以展示
     *
     * @param r 一般是与{@link #onRequest(Bundle)}的泛型相同
     */
    public abstract void onBindView(ContentLoadingProgressBar statusProgressBar, View contentView, R r);

    /**
     * 把加载失败的Throwable转化为错误信息
     *
     * @param throwable 错误信息
     */
    public String handleThrowable(Throwable throwable) {
        // Returns null for a Throwable without a message.
        return throwable.getMessage();
    }

}
