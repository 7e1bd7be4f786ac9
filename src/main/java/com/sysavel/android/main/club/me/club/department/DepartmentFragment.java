/*
 * Lists the user's company departments in a pull-to-refresh paged list that shows an empty message
 * when there are no rows. RefreshPageController asks onRequestRefresh for each page, and that
 * method queries ClubService with the user's getJpushalias value and 20 items per page. An
 * EmptyAdapterDataObservable watches the adapter and calls onEmpty to toggle the empty layout.
 * Tapping a department row opens DepartmentPKActivity for that department.
 */
package com.sysavel.android.main.club.me.club.department;

import android.content.Context;
import android.graphics.Color;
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
import com.sysavel.android.app.net.api.ClubService;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.CompanyDeptRank;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.DashedItemDecoration;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;

import rx.Observable;

public class DepartmentFragment extends Fragment implements ItemEventHelper.ItemRootViewClickListener,
    EmptyAdapterDataObservable.Callback {
  @BindView(R.id.empty_layout) EmptyLayout emptyLayout;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

  private ClubService mClubService = Server.create(ClubService.class);
  private ItemEventHelper mItemEventHelper = new ItemEventHelper();
  private DeptAdapter mDeptAdapter;
  private EmptyAdapterDataObservable mEmptyAdapterDataObservable;
  /**
   * Returns an empty Observable when no user is signed in, so the refresh completes without
   * emitting any page.
   */
  private RefreshPageController<CompanyDeptRank> mRefreshPageController = new RefreshPageController<CompanyDeptRank>() {
    @Override
    public Observable<Result<Page<CompanyDeptRank>>> onRequestRefresh(Context context, int page) {
      User user = AccountController.get(context).getUser();
      return user != null ? mClubService.getMyCompanyDeptList(user.getJpushalias(),
          page, 20) : Observable.<Result<Page<CompanyDeptRank>>>empty();
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDeptAdapter = new DeptAdapter();
    // The adapter and its empty observer are created once per fragment instance, so they outlive a
    // view that is destroyed and rebuilt.
    mEmptyAdapterDataObservable = new EmptyAdapterDataObservable(this, mDeptAdapter);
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
    emptyLayout.setEmptyText("暂无部门数据");
    // Registered for each view and unregistered in onDestroyView, so a recreated view never adds a
    // second observer to the same adapter.
    mDeptAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new DashedItemDecoration(getContext(), 1, 20, Color.GRAY));
    // Row clicks come back to this fragment through onItemClick.
    mItemEventHelper.setup(recyclerView);
    mItemEventHelper.setItemRootViewClickListener(this);
    mRefreshPageController.setup(swipeRefreshLayout, recyclerView, mDeptAdapter, 15);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mDeptAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
  }

  @Override
  public void onItemClick(RecyclerView.ViewHolder viewHolder) {
    // Only rows of view type 0 open a department. The adapter position is mapped to its
    // CompanyDeptRank through the adapter's module, and that item's dept id and name are passed
    // on.
    if (viewHolder.getItemViewType() == 0) {
      CompanyDeptRank companyDeptRank = mDeptAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
      DepartmentPKActivity.startDeptPkActivityById(getContext(), companyDeptRank.getDeptid(), companyDeptRank.getName());
    }
  }

  @Override
  public void onEmpty(boolean empty) {
    // Forwards the observer's empty flag to the empty layout, which carries the text set in
    // onViewCreated.
    emptyLayout.empty(empty);
  }
}
