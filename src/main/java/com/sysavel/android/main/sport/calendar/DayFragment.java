/*
 * Shows the logged-in user's sport records grouped by day in a swipe-to-refresh list that loads
 * more pages as the user scrolls to the end. onCreate builds the adapter, the scroll helper and
 * the empty-state observer, which outlive the view; onViewCreated attaches them and posts a first
 * refresh. onRefresh resets the shared page field to 1 and onScrollToBottom advances it, and both
 * go through requestDay. requestDay's subscriber replaces the list for page 1, appends for later
 * pages, and sets the adapter's footer status to loading, more, no more or error. onDestroyView
 * cancels the request and detaches the decoration and observer.
 */
package com.sysavel.android.main.sport.calendar;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.SportRecord;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.main.sport.calendar.adapter.DayAdapter;
import com.sysavel.android.util.DimenUtil;
import com.sysavel.android.util.ScrollToBottomHelper;
import com.sysavel.android.util.T;
import com.sysavel.android.common.widget.recyclerview.Status;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DayFragment extends RxFragment implements EmptyAdapterDataObservable.Callback
        , SwipeRefreshLayout.OnRefreshListener, ScrollToBottomHelper.Callback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Kept as a field so onDestroyView can remove the same decoration instance it added.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Calls back onEmpty on this fragment as the adapter's contents change, which toggles
     * emptyLayout.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver;
    private ScrollToBottomHelper mScrollToBottomHelper;
    private DayAdapter adapter;
    /**
     * The latest request, cancelled in onDestroyView if it is still running.
     */
    private Subscription requestSubscription;
    private AccountController accountController;
    /**
     * One-based number of the last page requested. onRefresh sets it to 1, onScrollToBottom adds
     * one, and a failed later page takes one off again.
     */
    private int page = 1;
    /**
     * Items asked for per request, checked against the server's pagesize to detect the last page.
     */
    private int pageSize = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScrollToBottomHelper = new ScrollToBottomHelper();
        adapter = new DayAdapter();
        accountController = AccountController.get(getContext());
        mAdapterDataObserver = new EmptyAdapterDataObservable(this, adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_refresh_recycler, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A 5dp gap is set on the left, top and right of every item with none below, so
                // each item is spaced from the one above it by its own top offset.
                int padding = DimenUtil.dp2Px(parent.getContext(), 5);
                outRect.set(padding, padding, padding, 0);
            }
        };
        // The helper calls onScrollToBottom on this fragment when the list reaches its end.
        mScrollToBottomHelper.setup(recyclerView, this);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.registerAdapterDataObserver(mAdapterDataObserver);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(itemDecoration);
        // Posting runs this after the view is attached and laid out, then shows the spinner and
        // loads page 1.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops a pending request before the bound views go away, so no callback touches them
        // afterwards.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        recyclerView.removeItemDecoration(itemDecoration);
        // The adapter outlives the view, so the observer is removed here and added again in the
        // next onViewCreated.
        adapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        super.onDestroyView();
    }

    @Override
    public void onEmpty(boolean empty) {
        emptyLayout.empty(empty);
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestDay(page, pageSize);
    }

    /**
     * The parameter page shadows the field. The subscriber's checks read the parameter, which is
     * fixed for this request, and writes go to DayFragment.this.page. When no user is logged in,
     * no request is made and no callback runs.
     */
    protected void requestDay(final int page, int size) {
        if (accountController.hasLogined()) {
            User user = accountController.getUser();
            // The stream ends at DESTROY_VIEW; the network call runs on a new thread and results
            // are handled on the main thread.
            requestSubscription = Server.getSportService().getSportRecord(user.getJpushalias(), "day", page, size)
                    .compose(this.<Result<Page<SportRecord>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Result<Page<SportRecord>>>() {
                        @Override
                        public void onStart() {
                            // Page 1 shows progress with the swipe spinner, while later pages show
                            // it as the footer's loading status.
                            if (page != 1) {
                                adapter.getStatus().setCurrentStatus(Status.STATUS_MORE_LOADING);
                            }
                        }

                        // Every state change happens in onNext or onError, so completion needs no
                        // handling.
                        @Override
                        public void onCompleted() {

                        }

                        /**
                         * A later page that fails sets the footer's error status and is counted
                         * back, and bottom events are enabled again, so the next scroll retries
                         * it. A failed page 1 only stops the swipe indicator.
                         */
                        private void endFailedPage() {
                            if (page != 1) {
                                adapter.getStatus().setCurrentStatus(Status.STATUS_MORE_ERROR);
                                // For example, if page 3 fails the field goes back to 2, so the
                                // next onScrollToBottom asks for page 3 again.
                                DayFragment.this.page = page - 1;
                                mScrollToBottomHelper.setEventEnable(true);
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            endFailedPage();
                            // Only a failed first page shows a toast, because later pages report
                            // their failure through the footer's error status.
                            if (page == 1) {
                                T.show(getContext(), "数据加载异常");
                            }
                        }

                        @Override
                        public void onNext(Result<Page<SportRecord>> pageResult) {
                            if (pageResult.isSuccess()) {
                                // The first page replaces the whole list and sets the footer to
                                // STATUS_MORE without comparing its size to the page size.
                                if (page == 1) {
                                    adapter.setSportRecord(pageResult.getResult().getList());
                                    swipeRefreshLayout.setRefreshing(false);
                                    mScrollToBottomHelper.setEventEnable(true);
                                    adapter.getStatus().setCurrentStatus(Status.STATUS_MORE);
                                } else {
                                    // Fewer items than the page size means no more pages. For
                                    // example, with pagesize 2 and 1 item returned, STATUS_NOT_MORE is
                                    // set.
                                    if (pageResult.getResult().getList().size() < pageResult.getResult().getPagesize()) {
                                        adapter.getStatus().setCurrentStatus(Status.STATUS_NOT_MORE);
                                    }
                                    // Records are appended whether or not this page was the last,
                                    // so a short final page still shows its items.
                                    adapter.addSportRecord(pageResult.getResult().getList());
                                    // Bottom events are turned on again, so the next scroll to the
                                    // end can ask for the following page.
                                    mScrollToBottomHelper.setEventEnable(true);
                                }
                            } else {
                                // On an unsuccessful result the server's message is shown,
                                // and the list is left as it was.
                                endFailedPage();
                                // Shows the server's own error text for the rejected page.
                                T.show(getContext(), pageResult.getErr());
                            }
                        }
                    });
        }
    }

    @Override
    public void onScrollToBottom() {
        // The field is advanced before the request, so the request and the field carry the same
        // page number.
        page++;
        requestDay(page, pageSize);
    }
}
