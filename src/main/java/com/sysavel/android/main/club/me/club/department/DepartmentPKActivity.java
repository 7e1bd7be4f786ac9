/*
 * Shows the paged member list of one department, identified by the id and name that
 * startDeptPkActivityById places in its Intent. The name becomes the title, and the id goes into
 * each getMyCompanyDeptUserList request, 30 per page, made through RefreshPageController. Rows use
 * MemberAdapter, and an EmptyAdapterDataObservable toggles the empty layout through onEmpty. The
 * back view finishes the activity.
 */
package com.sysavel.android.main.club.me.club.department;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.CompanyUserRank;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.DashedItemDecoration;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.main.club.me.club.member.MemberAdapter;

import rx.Observable;

/**
 * 部门PK分页
 */
public class DepartmentPKActivity extends AppCompatActivity implements EmptyAdapterDataObservable.Callback {
  /**
   * Intent extra keys shared by startDeptPkActivityById, which writes them, and onCreate, which
   * reads them.
   */
  public static final String ID = "id";
  public static final String NAME = "name";
  @BindView(R.id.title_tv) TextView titleTv;
  @BindView(R.id.empty_layout) EmptyLayout emptyLayout;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Department id read from the Intent; it is -1 when the extra is absent, and the request then
   * sends -1.
   */
  private long id;
  private MemberAdapter mMemberAdapter;
  private EmptyAdapterDataObservable mEmptyAdapterDataObservable;
  private RefreshPageController<CompanyUserRank> mRefreshPageController = new RefreshPageController<CompanyUserRank>() {
    @Override
    public Observable<Result<Page<CompanyUserRank>>> onRequestRefresh(Context context, int page) {
      User user = AccountController.get(context).getUser();
      // The id is read when each request is made, not when the controller is built, so it must be
      // assigned before any refresh. The three null arguments are passed to the service as null.
      return user != null ? Server.getClubService().getMyCompanyDeptUserList(user.getJpushalias(), null, null, null, DepartmentPKActivity.this.id, page, 30) : Observable.<Result<Page<CompanyUserRank>>>empty();
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.club_me_department_act);
    ButterKnife.bind(this);
    mMemberAdapter = new MemberAdapter();
    mEmptyAdapterDataObservable = new EmptyAdapterDataObservable(this, mMemberAdapter);
    // Registered for the whole activity lifetime and removed again in onDestroy.
    mMemberAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);
    String name = getIntent().getStringExtra(NAME);
    // Read before setup below, so a refresh that setup may start already sees the department id.
    id = getIntent().getLongExtra(ID, -1);
    titleTv.setText(name);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DashedItemDecoration(this, 1, 10, Color.GRAY));
    mRefreshPageController.setup(swipeRefreshLayout, recyclerView, mMemberAdapter, 30);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mMemberAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
  }

  /**
   * DepartmentFragment opens this screen through here, so both extras use the same keys that
   * onCreate reads.
   */
  public static void startDeptPkActivityById(Context context, long id, String name) {
    Intent intent = new Intent(context, DepartmentPKActivity.class);
    intent.putExtra(ID, id);
    intent.putExtra(NAME, name);
    context.startActivity(intent);
  }

  @OnClick(R.id.back_view)
  public void onBackClick() {
    finish();
  }

  @Override
  public void onEmpty(boolean empty) {
    emptyLayout.empty(empty);
  }
}
