/*
 * Drives a pull-to-refresh, load-more list. setup wires a SwipeRefreshLayout, a RecyclerView with
 * its adapter, and a bottom-scroll helper to this object, then triggers a first refresh after 500
 * ms. Subclasses supply onRequestRefresh for a 1-based page number. refresh asks for page 1 and
 * more asks for the page after the last one received, both subscribed on a new thread and observed
 * on the main thread. Both subscribers receive this controller, whose PageCallback methods replace
 * or append adapter items, set the footer status and re-enable the scroll-to-bottom event.
 */
package com.sysavel.android.common.page;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.sysavel.android.app.Protocol;
import com.sysavel.android.app.account.Mime;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.common.data.MorePageSubscriber;
import com.sysavel.android.common.data.RefreshPageSubscriber;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;
import com.sysavel.android.common.widget.recyclerview.StatusDisplayer;
import com.sysavel.android.util.ScrollToBottomHelper;
import com.sysavel.android.common.widget.recyclerview.Status;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class RefreshPageController<T> implements SwipeRefreshLayout.OnRefreshListener, ScrollToBottomHelper.Callback, Protocol.PageCallback<T>, Protocol.PagePresenter<Protocol.PageCallback<T>> {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private StatusDisplayer mStatusDisPlayer;
    private ScrollToBottomHelper mScrollToBottomHelper;
    private Page<T> mLastPage;
    private Context mContext;
    private SingeTypeMoreAdapter<? extends RecyclerView.ViewHolder, T> mAdapter;

    /**
     * Must run before refresh or more, since those read mContext, mAdapter and the scroll helper
     * set here; pageSize is passed on to the StatusDisplayer.
     */
    public void setup(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, final SingeTypeMoreAdapter<? extends RecyclerView.ViewHolder, T> adapter, int pageSize) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mContext = mSwipeRefreshLayout.getContext();
        mStatusDisPlayer = new StatusDisplayer();
        mScrollToBottomHelper = new ScrollToBottomHelper();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mScrollToBottomHelper.setup(recyclerView, this);
        recyclerView.setAdapter(adapter);
        mStatusDisPlayer.setup(adapter, pageSize);
        // 第一次自动刷新
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                refresh();
            }
        }, 500);
    }

    @Override
    public void onScrollToBottom() {
        more();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onNotMore() {
        mAdapter.getStatus().setCurrentStatus(Status.STATUS_NOT_MORE);
        // Every outcome of a page load re-enables the bottom-scroll event, so a later scroll to
        // the bottom can call more() again.
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onMore(Page<T> page) {
        mAdapter.getModule().addItems(page.getList());
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onMoreFailure(CharSequence message) {
        // The message is stored under the error status before the adapter switches to that status.
        mAdapter.getStatus().put(Status.STATUS_MORE_ERROR, message);
        mAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE_ERROR);
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onRefreshSuccess(Page<T> page) {
        // clear(true) empties the list before the page 1 items go in, so a refresh replaces the
        // items instead of appending to them.
        mAdapter.getModule().clear(true);
        // getMine may be null. Its items are placed before the regular list, and each Mime among
        // them is flagged with setMime(true). For example, 2 mine items and 10 list items give 12
        // rows, the first two flagged.
        List<T> mimeList = page.getMine() == null ? Collections.<T>emptyList() : page.getMine();
        for (int i = 0; i < mimeList.size(); i++) {
            T e = mimeList.get(i);
            if (e instanceof Mime) {
                ((Mime) e).setMime(true);
            }
        }
        mAdapter.getModule().addItems(mimeList);
        mAdapter.getModule().addItems(page.getList());
        mAdapter.installStatus();
        mAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE);
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onRefreshFailure(CharSequence message) {
        // The message goes to T.show and the spinner stops; the adapter keeps its current items.
        com.sysavel.android.util.T.show(mContext, message);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refresh() {
        // subscribeOn(newThread) makes the subscription, and with it the request, start on a fresh
        // thread, while observeOn delivers results on the main thread.
        onRequestRefresh(mContext, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new RefreshPageSubscriber<T>(this) {
                    @Override
                    public void onLastPage(Page<T> page) {
                        // Remembers the latest page so that more() can compute the next page
                        // number.
                        mLastPage = page;
                    }
                });
    }

    @Override
    public void more() {
        // mLastPage is assigned only in onLastPage, and this line throws NullPointerException
        // while it is still null. After page 3, for example, this requests page 4.
        onRequestRefresh(mContext, mLastPage.getPage() + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MorePageSubscriber<T>(this) {
                    @Override
                    public void onLastPage(Page<T> page) {
                        mLastPage = page;
                    }
                });
    }

    @Override
    public void onRefreshFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void attach(Protocol.PageCallback<T> callback) {

    }

    /**
     * page is the 1-based page number to load.
     */
    public abstract Observable<Result<Page<T>>> onRequestRefresh(Context context, int page);
}
