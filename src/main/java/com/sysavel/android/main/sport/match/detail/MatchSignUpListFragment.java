/*
 * Shows a paged, pull-to-refresh list of users registered for one match. The match id arrives in
 * the arguments set by newInstance and is read in onCreate. onViewCreated wires the RecyclerView,
 * divider, item-click helper and RefreshPageController, which asks onRequestRefresh for each page
 * of 20 users. Tapping a user row opens that user's personal page.
 */
package com.sysavel.android.main.sport.match.detail;

import android.content.Context;
import android.content.Intent;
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
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.RegisteredUser;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.DashedItemDecoration;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;

import rx.Observable;

/**
 * 赛事报名列表
 */

public class MatchSignUpListFragment extends Fragment implements ItemEventHelper.ItemRootViewClickListener {
    private static final String ID = "id";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ItemEventHelper itemEventHelper = new ItemEventHelper();
    private SignUpAdapter mSignUpAdapter;
    private long mId;

    /**
     * The id travels in the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static MatchSignUpListFragment newInstance(long id) {
        MatchSignUpListFragment matchSignUpListFragment = new MatchSignUpListFragment();
        Bundle mArgs = new Bundle();
        mArgs.putLong(ID, id);
        matchSignUpListFragment.setArguments(mArgs);
        return matchSignUpListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance rather than in onCreateView, so it outlives a
        // recreated view.
        mSignUpAdapter = new SignUpAdapter();
        // Read before onViewCreated starts paging, so requests see it; -1 if the argument is
        // missing.
        mId = getArguments().getLong(ID, -1);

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
        // Root-view clicks on list items reach onItemClick through this helper.
        itemEventHelper.setup(mRecyclerView);
        itemEventHelper.setItemRootViewClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initItemDecoration();
        // The page size 20 here matches the size passed in onRequestRefresh; change both together.
        mRegisteredUserRefreshPageController.setup(swipeRefreshLayout, mRecyclerView, mSignUpAdapter, 20);
    }

    private void initItemDecoration() {
        mRecyclerView.addItemDecoration(new DashedItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
                15, getResources().getColor(R.color.divider)));
    }

    /**
     * A field initializer, so it exists before onViewCreated calls setup; each page load calls
     * onRequestRefresh with the page number.
     */
    private RefreshPageController<RegisteredUser> mRegisteredUserRefreshPageController = new RefreshPageController<RegisteredUser>() {

        @Override
        public Observable<Result<Page<RegisteredUser>>> onRequestRefresh(Context context, int page) {
            return Server.getMatchService().getMatchUserListById(mId, page, 20);
        }
    };


    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // Only view type 0 opens a profile; other view types are ignored. The adapter position is
        // mapped back to its RegisteredUser through the adapter's module.
        if (viewHolder.getItemViewType() == 0) {
            RegisteredUser registeredUser = mSignUpAdapter.getModule().
                    getItemFromAdapterPosition(viewHolder.getAdapterPosition());
            Intent intent = new Intent(getContext(), ActivityPersonal.class);
            // The profile screen receives the user id as a string under the key id.
            intent.putExtra("id", String.valueOf(registeredUser.getUid()));
            startActivity(intent);
        }
    }
}
