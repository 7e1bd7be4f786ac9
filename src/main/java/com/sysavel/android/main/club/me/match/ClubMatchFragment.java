/*
 * Lists the matches of the logged-in user's company in a paged, pull-to-refresh RecyclerView,
 * shows an empty state when the adapter has no items, and opens a match's details when its row is
 * tapped. The adapter and its empty-state observer are created once in onCreate and outlive the
 * view. Views are bound in onCreateView, the observer is registered and the list is set up in
 * onViewCreated, and the observer is unregistered in onDestroyView. The paging controller receives
 * the refresh layout, the list and the adapter, and calls onRequestRefresh to get each page.
 */
package com.sysavel.android.main.club.me.match;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.sysavel.android.bean.Match;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.common.widget.recyclerview.OutRectItemDecoration;
import com.sysavel.android.main.sport.match.detail.MatchDetailActivity;

import rx.Observable;

/**
 * 俱乐部单位赛事
 */

public class ClubMatchFragment extends Fragment implements EmptyAdapterDataObservable.Callback, ItemEventHelper.ItemRootViewClickListener {

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MatchAdapter mMatchAdapter;
    private ItemEventHelper mItemEventHelper = new ItemEventHelper();
    private EmptyAdapterDataObservable mEmptyAdapterDataObservable;

    private RefreshPageController<Match> matchRefreshPageController = new RefreshPageController<Match>() {
        @Override
        public Observable<Result<Page<Match>>> onRequestRefresh(Context context, int page) {
            AccountController accountController = AccountController.get(context);
            Observable<Result<Page<Match>>> service;
            // Without a logged-in user, an empty Observable is returned, which completes without
            // emitting a page, so nothing is loaded.
            if (accountController.hasLogined()) {
                User user = accountController.getUser();
                // The page size of 10 here matches the 10 passed to the controller's setup in
                // onViewCreated, so the two values must be changed together.
                service = Server.getClubService().getCompanyMatchList(user.getCompanyid(), page, 10);
            } else {
                service = Observable.empty();
            }
            return service;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatchAdapter = new MatchAdapter();
        mEmptyAdapterDataObservable = new EmptyAdapterDataObservable(this, mMatchAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_refresh_recycler, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is registered for each new view and unregistered in onDestroyView, so a
        // recreated view does not add a second observer to the same adapter.
        mMatchAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new OutRectItemDecoration(getContext(), 0, 10, 0, 0));
        mItemEventHelper.setup(mRecyclerView);
        mItemEventHelper.setItemRootViewClickListener(this);

        // This must run after ButterKnife.bind, because the refresh layout and the list come from
        // the bound fields.
        matchRefreshPageController.setup(swipeRefreshLayout, mRecyclerView, mMatchAdapter, 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMatchAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
    }

    @Override
    public void onEmpty(boolean empty) {
        emptyLayout.empty(empty);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition gives the tapped holder's current adapter slot, and the adapter's
        // module maps that slot back to the Match shown there.
        Match match = mMatchAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
        MatchDetailActivity.startMatchDetailById(getContext(), match.getId());
    }
}
