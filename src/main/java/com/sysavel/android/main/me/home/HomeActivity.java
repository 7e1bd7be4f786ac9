/*
 * Screen showing a user's home page: a RecyclerView fed by HomeAdapter inside a SwipeRefreshLayout
 * and driven by a headless HomePresenter fragment. A delayed first load, each swipe and each
 * scroll to the bottom all call into the presenter. The presenter's success callback pushes user
 * info into the adapter header and stops the spinner. Both the success and failure callbacks clear
 * the refreshing state.
 */
package com.sysavel.android.main.me.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.bean.UserPublicInfo;
import com.sysavel.android.main.moments.adapter.PersonalMomentsAdapter;
import com.sysavel.android.util.ScrollToBottomHelper;

public class HomeActivity extends AppCompatActivity implements HomeProtocol.ViewCallback,
        SwipeRefreshLayout.OnRefreshListener,
        ScrollToBottomHelper.Callback{
    private PersonalMomentsAdapter mAdapter;
    private ListView mListView;
    private View mHead;
    private TextView mFavor;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private HomePresenter mHomePresenter;
    private HomeAdapter mHomeAdapter;
    private ScrollToBottomHelper mScrollToBottomHelper=new ScrollToBottomHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_home_act);
        ButterKnife.bind(this);

        mHomePresenter=new HomePresenter();
        // The presenter is added with no tag and no view. commit() is applied asynchronously, and
        // refresh() calls getContext(), which is only non-null once the fragment is attached.
        // attach() is called right away so the callback target is set before any request starts.
        getSupportFragmentManager().beginTransaction().add(mHomePresenter,null).commit();
        mHomePresenter.attach(this);

        mHomeAdapter=new HomeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mHomeAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        mScrollToBottomHelper.setup(recyclerView,this);

        // The first refresh runs 500 ms later on the UI thread, and it shows the spinner itself
        // because refresh() does not.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                mHomePresenter.refresh();
            }
        },500);
    }

    @OnClick(R.id.back)
    public void onBackClick(){
        finish();
    }

    private void init(){

    }

    @Override
    public void onRefreshUserInfoSuccess(UserPublicInfo userPublicInfo) {
        swipeRefreshLayout.setRefreshing(false);
        mHomeAdapter.updateUserInfo(userPublicInfo);
    }

    @Override
    public void onRefreshFailure(CharSequence message) {
        // The failure message is ignored; only the spinner is cleared.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * HomePresenter.more() is empty, so these paging callbacks are not reached from it.
     */
    @Override
    public void onMore() {
    }

    @Override
    public void onNotMore() {
    }

    @Override
    public void onMoreFailure() {

    }

    @Override
    public void onRefresh() {
        mHomePresenter.refresh();
    }

    @Override
    public void onScrollToBottom() {
        mHomePresenter.more();
    }
}
