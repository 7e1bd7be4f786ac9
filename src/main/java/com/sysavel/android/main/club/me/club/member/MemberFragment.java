/*
 * Shows the current user's company members as a paged, pull-to-refresh RecyclerView with an
 * empty-state view. onCreate builds the adapter, the empty-state observer and a
 * RefreshPageController whose request callback fetches one page of members from ClubService.
 * onViewCreated configures the list and hands the refresh layout, list and adapter to the
 * controller. The observer is registered in onViewCreated and removed in onDestroyView, so it
 * reports only while the view exists.
 */
package com.sysavel.android.main.club.me.club.member;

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
import com.sysavel.android.bean.CompanyUserRank;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.DashedItemDecoration;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;

import rx.Observable;

public class MemberFragment extends Fragment implements EmptyAdapterDataObservable.Callback {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.empty_layout)
  EmptyLayout emptyLayout;

  private MemberAdapter mMemberAdapter;
  private RefreshPageController<CompanyUserRank> mRefreshPageController;
  private EmptyAdapterDataObservable emptyAdapterDataObservable;

  /**
   * The service proxy is created once for each fragment instance, when the fragment is
   * constructed.
   */
  private ClubService mClubService = Server.create(ClubService.class);

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mMemberAdapter = new MemberAdapter();
    emptyAdapterDataObservable = new EmptyAdapterDataObservable(this, mMemberAdapter);

    mRefreshPageController = new RefreshPageController<CompanyUserRank>() {
      @Override
      public Observable<Result<Page<CompanyUserRank>>> onRequestRefresh(Context context, int currentPage) {
        // With no logged-in user an empty Observable is returned, so no request is made and no
        // rows arrive.
        User user = AccountController.get(context).getUser();
        if (user != null) {
          // Members are requested 20 per page for the given page number, keyed by the user's
          // jpushalias.
          return mClubService.getMyCompanyUserList(user.getJpushalias(), currentPage, 20);
        }
        return Observable.empty();
      }
    };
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
    // Sets the text the empty layout shows while the adapter has no rows.
    emptyLayout.setEmptyText("暂无成员数据");
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new DashedItemDecoration(getContext(), 1, 20, Color.GRAY));

    // Registration is repeated on every view creation and undone in onDestroyView, so the observer
    // is never attached twice.
    mMemberAdapter.registerAdapterDataObserver(emptyAdapterDataObservable);

    mRefreshPageController.setup(swipeRefreshLayout, recyclerView, mMemberAdapter, 15);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // If the observer stayed registered, onEmpty could reach emptyLayout after its view has been
    // destroyed.
    mMemberAdapter.unregisterAdapterDataObserver(emptyAdapterDataObservable);
  }

  /**
   * Called by EmptyAdapterDataObservable as the adapter's contents change, to show or hide the
   * empty view.
   */
  @Override public void onEmpty(boolean empty) {
    emptyLayout.empty(empty);
  }
}
