/*
 * Shows the signed-in user's upcoming matches in a paged, pull-to-refresh list with an empty-state
 * view, and a tap on an item opens its details. onCreate builds the adapter and the empty-data
 * observer once for each fragment instance. onViewCreated registers that observer and wires up the
 * RecyclerView, the click helper and the RefreshPageController. onDestroyView unregisters the
 * observer, so a recreated view does not add a second one. The page controller calls
 * onRequestRefresh for each page, and the adapter's data changes drive onEmpty through the
 * observer.
 */
package com.sysavel.android.main.me.match.active;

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
import com.sysavel.android.main.me.match.detail.MyMatchDetailActivity;

import rx.Observable;

public class ActiveMatchFragment extends Fragment
        implements EmptyAdapterDataObservable.Callback, ItemEventHelper.ItemRootViewClickListener {
    private EmptyAdapterDataObservable mEmptyAdapterDataObservable;
    private ActiveMatchAdapter mActiveMatchAdapter;
    private ItemEventHelper mItemEventHelper = new ItemEventHelper();
    /**
     * Requests pages of 20 matches keyed by the user's push alias. Keep this 20 in step with the
     * page size given to setup in onViewCreated.
     */
    private RefreshPageController<Match> mMatchRefreshPageController = new RefreshPageController<Match>() {
        @Override
        public Observable<Result<Page<Match>>> onRequestRefresh(Context context, int page) {
            Observable<Result<Page<Match>>> observable;
            AccountController accountController = AccountController.get(context);
            if (accountController.hasLogined()) {
                User user = accountController.getUser();
                observable = Server.getUserService()
                        .getMyWillHoldMatchList(user.getJpushalias(), page, 20);
            } else {
                // When no one is signed in, the empty Observable completes without emitting, so no
                // request is sent and no page arrives.
                observable = Observable.empty();
            }
            return observable;
        }
    };
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActiveMatchAdapter = new ActiveMatchAdapter();
        // The adapter and observer are built here rather than with the view, so they outlive view
        // destruction and recreation for as long as this fragment instance lives.
        mEmptyAdapterDataObservable = new EmptyAdapterDataObservable(this, mActiveMatchAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_match_status_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // register data observer
        mActiveMatchAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new OutRectItemDecoration(getContext(), 0, 10, 0, 0));
        // Item taps are delivered by ItemEventHelper back to onItemClick on this fragment.
        mItemEventHelper.setup(mRecyclerView);
        mItemEventHelper.setItemRootViewClickListener(this);
        // The controller owns the swipe layout, the list and the adapter from here on, and asks
        // onRequestRefresh for pages of 20.
        mMatchRefreshPageController.setup(swipeRefreshLayout, mRecyclerView, mActiveMatchAdapter, 20);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregister data observer
        mActiveMatchAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
    }

    @Override
    public void onEmpty(boolean empty) {
        // Switches the empty-state layout whenever the observer reports that the adapter has
        // become empty or non-empty.
        emptyLayout.empty(empty);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // Looks up the tapped Match by the holder's current adapter position. It then opens the
        // details with finished set to false, so the detail screen leaves out the ranking tab.
        Match match = mActiveMatchAdapter.getModule()
                .getItemFromAdapterPosition(viewHolder.getAdapterPosition());
        MyMatchDetailActivity.startMatchDetailById(getContext(), match.getId(), match.getTitle(), false);
    }
}
