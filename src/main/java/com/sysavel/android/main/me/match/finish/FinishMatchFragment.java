/*
 * Lists the logged-in user's completed matches as a pull-to-refresh, paged list, and opens a
 * match's detail screen on tap. The RefreshPageController requests pages of 20 from the user
 * service. An EmptyAdapterDataObservable watches the adapter and calls onEmpty to toggle the
 * EmptyLayout. ItemEventHelper sends root-view clicks to onItemClick, which maps the holder back
 * to its Match. The adapter and observer live as long as the fragment, but the observer is
 * registered only between onViewCreated and onDestroyView.
 */
package com.sysavel.android.main.me.match.finish;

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

public class FinishMatchFragment extends Fragment implements EmptyAdapterDataObservable.Callback, ItemEventHelper.ItemRootViewClickListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private FinishMatchAdapter mFinishMatchAdapter;
    /**
     * Constructed with this fragment as its callback, so the adapter's emptiness reaches onEmpty.
     */
    private EmptyAdapterDataObservable mEmptyAdapterDataObservable;

    /**
     * Initialised once per fragment, and attached to the list by setup each time the view is
     * created.
     */
    private ItemEventHelper mItemEventHelper = new ItemEventHelper();

    private RefreshPageController<Match> mMatchRefreshPageController = new RefreshPageController<Match>() {
        @Override
        public Observable<Result<Page<Match>>> onRequestRefresh(Context context, int page) {
            AccountController accountController = AccountController.get(context);
            // Without a login, Observable.empty() completes at once with no page, so nothing is
            // requested.
            if (accountController.hasLogined()) {
                User user = accountController.getUser();
                return Server.getUserService().getMyCompletedMatchList(user.getJpushalias(), page, 20);
            } else {
                return Observable.empty();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFinishMatchAdapter = new FinishMatchAdapter();
        // Built together with the adapter it watches, and both are reused when the view is
        // recreated.
        mEmptyAdapterDataObservable = new EmptyAdapterDataObservable(this, mFinishMatchAdapter);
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
        // Registration here pairs with the unregistration in onDestroyView. Registering the same
        // observer twice makes the adapter throw IllegalStateException, and an observer left
        // registered would call onEmpty on an old view's emptyLayout.
        mFinishMatchAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new OutRectItemDecoration(getContext(), 0, 10, 0, 0));

        mItemEventHelper.setup(mRecyclerView);
        mItemEventHelper.setItemRootViewClickListener(this);

        // Called after the observer is registered, so changes the controller makes to the adapter
        // are seen by onEmpty.
        mMatchRefreshPageController.setup(swipeRefreshLayout, mRecyclerView, mFinishMatchAdapter, 20);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFinishMatchAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
    }

    @Override
    public void onEmpty(boolean empty) {
        // emptyLayout belongs to the current view, which exists only while the observer is
        // registered.
        emptyLayout.empty(empty);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition gives the holder's current place in the adapter, and getModule maps
        // it back to the clicked Match, whose id and title go to the detail screen.
        Match match = mFinishMatchAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
        // 已完赛赛事点击进入赛事明细
        MyMatchDetailActivity.startMatchDetailById(getContext(), match.getId(), match.getTitle(), true);
    }
}
