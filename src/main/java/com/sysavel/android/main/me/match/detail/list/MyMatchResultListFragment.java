/*
 * Shows one match's results as a pull-to-refresh, paged list. The match id travels in the
 * arguments bundle that createInstance sets, and onCreate reads it into mMatchId. The
 * RefreshPageController asks the user service for pages of 20 results for that match, keyed by the
 * logged-in user's jpushalias. ButterKnife binds the views in onCreateView, and onViewCreated
 * hands the swipe layout, list and MatchListAdapter to the controller.
 */
package com.sysavel.android.main.me.match.detail.list;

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
import com.sysavel.android.bean.MyMatchResult;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.DashedItemDecoration;

import rx.Observable;

public class MyMatchResultListFragment extends Fragment {
    /**
     * Argument key under which createInstance stores the match id and onCreate reads it back.
     */
    public static final String ID = "id";

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MatchListAdapter mMatchAdapter;

    /**
     * Id of the match whose results are listed, or -1 when the arguments hold no value under ID.
     */
    private long mMatchId;

    /**
     * onRequestRefresh reads mMatchId each time a page is requested, not when this field is
     * initialised, so it sees the value onCreate stored.
     */
    private RefreshPageController<MyMatchResult> myMatchResultRefreshPageController
            = new RefreshPageController<MyMatchResult>() {
        @Override
        public Observable<Result<Page<MyMatchResult>>> onRequestRefresh(Context context, int page) {
            AccountController accountController = AccountController.get(context);
            // A logged-out user gets Observable.empty(), which completes without emitting, so no
            // request is sent.
            if (accountController.hasLogined()) {
                User user = accountController.getUser();
                // The page size of 20 here matches the 20 passed to setup in onViewCreated.
                return Server.getUserService().getMyResultByMatchId(user.getJpushalias(), mMatchId, page, 20);
            } else {
                return Observable.empty();
            }
        }
    };

    /**
     * The id goes into the arguments bundle, which the framework keeps and restores when it
     * recreates the fragment, and onCreate reads the id from there.
     */
    public static MyMatchResultListFragment createInstance(long id) {
        MyMatchResultListFragment fragment = new MyMatchResultListFragment();
        Bundle args = new Bundle();
        args.putLong(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatchId = getArguments().getLong(ID, -1);

        // The adapter is created once per fragment instance, so it outlives a view that is
        // destroyed and rebuilt while the fragment stays alive.
        mMatchAdapter = new MatchListAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_refresh_recycler, container, false);
        // Fills the @BindView fields, which onViewCreated then uses.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With clipToPadding off, rows scroll through the top padding instead of being cut off at
        // its edge.
        mRecyclerView.setClipToPadding(false);
        // Converts 10dp to pixels and truncates the result: density 1.5 gives 15 px, and density
        // 2.75 gives 27 px.
        mRecyclerView.setPadding(0, (int) (getResources().getDisplayMetrics().density * 10), 0, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DashedItemDecoration(getContext(),
                1, 10, getResources().getColor(R.color.hint)));

        myMatchResultRefreshPageController.setup(swipeRefreshLayout, mRecyclerView, mMatchAdapter, 20);
    }
}
