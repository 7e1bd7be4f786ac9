/*
 * Shows the signed-in user's feedback history as a paged list and lets them send new feedback.
 * onCreate adds a FeedbackPresenter as a view-less fragment and attaches itself as its callback.
 * It then wires the list, swipe-to-refresh and scroll-to-bottom helper, and starts the first
 * refresh after a 500 ms delay. Refresh and load-more requests go to the presenter, which answers
 * through the ViewCallback methods below; each load-more answer sets the adapter's status and
 * re-enables the bottom-scroll event. A send shows a loading dialog tagged "sending", which both
 * send callbacks dismiss; a successful send also starts a refresh.
 */
package com.sysavel.android.main.me.setting.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.bean.Feedback;
import com.sysavel.android.common.dialog.LoadingDialog;
import com.sysavel.android.common.widget.recyclerview.OutRectItemDecoration;
import com.sysavel.android.common.widget.recyclerview.StatusDisplayer;
import com.sysavel.android.util.ScrollToBottomHelper;
import com.sysavel.android.util.T;
import com.sysavel.android.common.widget.recyclerview.Status;

public class FeedbackActivity extends AppCompatActivity
        implements FeedbackProtocol.ViewCallback, SwipeRefreshLayout.OnRefreshListener, ScrollToBottomHelper.Callback {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.message_edit)
    EditText mFeedbackEdit;

    /**
     * Added as a fragment with no tag or container, so it has no view and only runs the requests
     * whose results come back through this activity's callbacks.
     */
    private FeedbackPresenter mFeedbackPresenter;
    private FeedbackAdapter mFeedbackAdapter;
    /**
     * Created fresh for each send and dismissed by onSendSuccess or onSendFailure.
     */
    private LoadingDialog mSendLoadingDialog;

    private StatusDisplayer statusDisPlayer = new StatusDisplayer();
    private ScrollToBottomHelper mScrollToBottomHelper = new ScrollToBottomHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFeedbackPresenter = new FeedbackPresenter();
        getSupportFragmentManager().beginTransaction()
                .add(mFeedbackPresenter, null)
                .commit();
        // The transaction above is only committed, not executed yet, so the callback is attached
        // directly here to be in place before any request can finish.
        mFeedbackPresenter.attach(this);

        setContentView(R.layout.me_setting_feedback_act);
        // Must follow setContentView because the views are looked up in the inflated layout; every
        // field use below depends on this binding.
        ButterKnife.bind(this);

        mScrollToBottomHelper.setup(mRecyclerView, this);

        mFeedbackAdapter = new FeedbackAdapter();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mFeedbackAdapter);

        statusDisPlayer.setup(mFeedbackAdapter, 20);

        mRecyclerView.addItemDecoration(new OutRectItemDecoration(this, 0, 10, 0, 0));

        // Setting the spinner in code does not fire the refresh listener, so onRefresh is called
        // by hand. The 500 ms delay also lets the committed presenter fragment run its onCreate,
        // which loads the user that refresh needs.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 500);
    }

    @OnClick(R.id.btn_send)
    public void onSendClick(View v) {
        // The text is sent as typed; the field is only cleared after the server reports success.
        String feedback = mFeedbackEdit.getText().toString();
        mFeedbackPresenter.sendFeedback(feedback);

        // Any dialog still shown under the "sending" tag is dismissed before a new one is shown,
        // so one sending dialog stays on screen.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("sending");
        if (fragment != null && fragment.getClass().equals(LoadingDialog.class)) {
            mSendLoadingDialog.dismiss();
        }

        mSendLoadingDialog = new LoadingDialog();
        mSendLoadingDialog.show(getSupportFragmentManager(), "sending");
    }

    @OnClick(R.id.back_btn)
    public void onBackClick(View v) {
        finish();
    }


    @Override
    public void onNotMore() {
        mFeedbackAdapter.getStatus().setCurrentStatus(Status.STATUS_NOT_MORE);
        // Each load-more outcome (no more, more, or failure) turns the scroll-to-bottom event back
        // on.
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onMore(Page<Feedback> page) {
        mFeedbackAdapter.getModule().addItems(page.getList());
        mFeedbackAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE);
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onMoreFailure(CharSequence message) {
        // The message is stored for STATUS_MORE_ERROR first, then that status is made current.
        mFeedbackAdapter.getStatus().put(Status.STATUS_MORE_ERROR, message);
        mFeedbackAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE_ERROR);
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onRefreshSuccess(Page<Feedback> page) {
        // 这里先进行 status 的卸载，再对数据进行操作就不会通知 status 进行数据刷新
        mFeedbackAdapter.uninstallStatus();
        mFeedbackAdapter.getModule().clear(true);
        mFeedbackAdapter.getModule().addItems(page.getList());
        mFeedbackAdapter.installStatus();
        // After a refresh the list holds only the first page, and status MORE lets the next bottom
        // scroll ask for page two.
        mScrollToBottomHelper.setEventEnable(true);
        mFeedbackAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE);
    }

    @Override
    public void onRefreshFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshFailure(CharSequence message) {
        T.show(this, message);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mFeedbackPresenter.refresh();
    }

    @Override
    public void onScrollToBottom() {
        // The footer shows loading before the request; the presenter answers through onMore,
        // onNotMore or onMoreFailure.
        mFeedbackAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE_LOADING);
        mFeedbackPresenter.more();
    }

    @Override
    public void onSendSuccess(String message) {
        mFeedbackEdit.setText("");
        T.show(this, message);
        mSendLoadingDialog.dismiss();

        // The spinner is set by hand because calling refresh directly does not show it; the reload
        // brings the new feedback into the first page.
        mSwipeRefreshLayout.setRefreshing(true);
        mFeedbackPresenter.refresh();
    }

    @Override
    public void onSendFailure(String message) {
        T.show(this, message);
        mSendLoadingDialog.dismiss();
    }
}
