/*
 * A base fragment for one refreshing list. onCreateView inflates the shared refresh layout and
 * binds the swipe layout and recycler view. onViewCreated then asks the subclass for its adapter
 * and controller and hands both to the controller's setup, together with the views and getMinSize.
 * Subclasses supply the two factory methods and may override getMinSize.
 */
package com.sysavel.android.common.page;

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
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

/**
 * A pull-to-refresh list driven by a RefreshPageController. Subclasses give the adapter and the
 * controller; getMinSize is the row count from which the "more" footer shows.
 */
public abstract class SingleListFragment<T> extends Fragment {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private RefreshPageController<T> mRefreshPageController;
    private SingeTypeMoreAdapter<? extends RecyclerView.ViewHolder, T> mAdapter;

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
        // This runs after onCreateView has bound the views, so both view fields are set when setup
        // receives them.
        mAdapter = onCreateAdapter();
        mRefreshPageController = onCreateRefreshPageController();
        // The layout manager is in place before setup hands the recycler view to the controller.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshPageController.setup(swipeRefreshLayout, recyclerView, mAdapter, getMinSize());
    }

    /**
     * The default is 20 rows; a subclass overrides this to change it for its list.
     */
    protected int getMinSize() {
        return 20;
    }

    protected abstract RefreshPageController<T> onCreateRefreshPageController();

    protected abstract SingeTypeMoreAdapter<? extends RecyclerView.ViewHolder, T> onCreateAdapter();
}
