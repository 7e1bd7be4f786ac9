/*
 * Shows the signed-in user's own posts in a pull-to-refresh list that loads more pages as the list
 * is scrolled to the bottom, and lets a long press delete a post. A headless MePostPresenter
 * fragment is attached to this activity as its ViewCallback. It fetches pages and answers through
 * onRefresh, onMore, onNotMore or their failure callbacks, which rewrite the adapter's items and
 * its footer status. The presenter is added and attached before the first postRefresh. Tapping a
 * row opens its detail screen with the post id, and a successful delete lowers the stored post
 * count and reloads page 1.
 */
package com.sysavel.android.main.me.post.mime;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.MyPost;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.common.widget.recyclerview.OutRectItemDecoration;
import com.sysavel.android.common.widget.recyclerview.StatusDisplayer;
import com.sysavel.android.main.moments.ui.activity.ActivityMomentsDetail;
import com.sysavel.android.util.ScrollToBottomHelper;
import com.sysavel.android.util.T;
import com.sysavel.android.common.widget.recyclerview.Status;
import com.fastlib.app.FastDialog2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class MePostActivity extends AppCompatActivity implements MePostProtocol.ViewCallback,
        SwipeRefreshLayout.OnRefreshListener, ScrollToBottomHelper.Callback, EmptyAdapterDataObservable.Callback,
        ItemEventHelper.ItemRootViewClickListener, ItemEventHelper.ItemRootViewLongClickListener {
    /**
     * Headless fragment that loads the pages; it is created, added and attached in onCreate before
     * any load is requested.
     */
    private MePostPresenter mMePostPresenter;

    private PostAdapter mPostAdapter;
    /**
     * Reports onScrollToBottom when the list reaches its end; the page callbacks call
     * setEventEnable(true) so further bottom scrolls keep being reported.
     */
    private ScrollToBottomHelper mScrollToBottomHelper = new ScrollToBottomHelper();
    private StatusDisplayer mStatusDisPlayer = new StatusDisplayer();
    private ItemEventHelper mItemEventHelper = new ItemEventHelper();

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPostAdapter = new PostAdapter(this);

        mMePostPresenter = new MePostPresenter();
        // The presenter reads its AccountController in its own onCreate, which runs only after
        // this commit is carried out, so the first load goes through postRefresh rather than a
        // direct call.
        getSupportFragmentManager().beginTransaction().add(mMePostPresenter, null).commit();
        mMePostPresenter.attach(this);

        setContentView(R.layout.me_me_posts_act);
        ButterKnife.bind(this);

        // Reports whether the adapter is empty through onEmpty, which toggles emptyLayout.
        mPostAdapter.registerAdapterDataObserver(new EmptyAdapterDataObservable(this, mPostAdapter));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mPostAdapter);
        mStatusDisPlayer.setup(mPostAdapter, 20);
        recyclerView.addItemDecoration(new OutRectItemDecoration(this, 0, 10, 0, 0));
        mScrollToBottomHelper.setup(recyclerView, this);
        swipeRefreshLayout.setOnRefreshListener(this);

        mItemEventHelper.setup(recyclerView);
        mItemEventHelper.setItemRootViewClickListener(this);
        mItemEventHelper.setItemRootViewLongClickListener(this);

        // Initial load of page 1 when the screen opens.
        postRefresh();
    }

    /**
     * Shows the swipe indicator and reloads the list from page 1, on the next turn of the main
     * loop.
     */
    private void postRefresh() {
        // Runs on a later main-loop turn, after onCreate has finished, so the indicator and the
        // presenter call happen once the layout and fragment are set up.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                mMePostPresenter.refresh(MePostActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScrollToBottomHelper.invalid();
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    /* View层 */
    @Override
    public void onRefresh(List<MyPost> posts) {
        // Replaces the whole list with page 1. The footer status is taken out for the
        // clear-and-add and put back afterwards, then set to STATUS_MORE so a bottom scroll can
        // request page 2.
        swipeRefreshLayout.setRefreshing(false);
        mPostAdapter.uninstallStatus();
        mPostAdapter.getModule().clear(true);
        mPostAdapter.getModule().addItems(posts);
        mPostAdapter.installStatus();
        mPostAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE);
    }

    @Override
    public void onRefreshFailure(CharSequence message) {
        // On failure the current list is kept; only the indicator stops and the message is shown.
        swipeRefreshLayout.setRefreshing(false);
        T.show(this, message);
    }

    @Override
    public void onMore(List<MyPost> posts) {
        // Appends the next page after the current items and keeps the footer in STATUS_MORE so
        // another page can be requested.
        mPostAdapter.getModule().addItems(posts);
        mScrollToBottomHelper.setEventEnable(true);
        mPostAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE);
    }

    @Override
    public void onNotMore() {
        // An empty next page ends paging, and the footer shows STATUS_NOT_MORE.
        mPostAdapter.getStatus().setCurrentStatus(Status.STATUS_NOT_MORE);
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onMoreFailure(CharSequence message) {
        // The presenter advances its page only on success, so the next scroll to the bottom asks
        // for the same page again.
        mPostAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE_ERROR);
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onRefresh() {
        // Swipe gesture: SwipeRefreshLayout already shows its indicator, so only the presenter
        // reload is started here.
        mMePostPresenter.refresh(this);
        mScrollToBottomHelper.setEventEnable(true);
    }

    @Override
    public void onScrollToBottom() {
        // The footer switches to STATUS_MORE_LOADING before the presenter asks for the page after
        // the last one it loaded.
        mPostAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE_LOADING);
        mMePostPresenter.more(this);
    }

    @Override
    public void onEmpty(boolean empty) {
        emptyLayout.empty(empty);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {

        // Only rows whose view type is not -1 are mapped to a post and opened.
        if (viewHolder.getItemViewType() != -1) {
            MyPost myPost = mPostAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
            Intent intent = new Intent(this, ActivityMomentsDetail.class);
            // The detail screen receives the post id as a String extra under the key id.
            intent.putExtra("id", String.valueOf(myPost.getId()));
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() != -1) {
            // Single-entry list dialog; choosing its entry sends the delete request for this row's
            // post.
            FastDialog2.showListDialog(new String[]{"删除"})
                    .show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The post is looked up when the entry is chosen, using the holder's
                            // adapter position at that moment.
                            MyPost myPost = mPostAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
                            Request r = new Request("http://api.example/UserTieba/RemoveTieba");
                            // The request names the user by the alias from the account and the
                            // post by its numeric id as a string.
                            r.put("key", AccountController.get(MePostActivity.this).getUser().getJpushalias());
                            r.put("tiebaid", Long.toString(myPost.getId()));
                            r.setListener(new Listener() {
                                @Override
                                public void onResponseListener(Request request, String result) {
                                    // Responses that arrive after the activity has begun finishing
                                    // are dropped.
                                    if (!isFinishing()) {
                                        Gson gson = new Gson();
                                        try {
                                            BaseResult br = gson.fromJson(result, BaseResult.class);
                                            // Status 200 means the delete succeeded. If still
                                            // logged in, the stored user's post count is lowered
                                            // by one and saved, and then the list reloads from
                                            // page 1.
                                            if (br.status == 200) {
                                                if (AccountController.get(MePostActivity.this).hasLogined()){
                                                    User user = AccountController.get(MePostActivity.this).getUser();
                                                    user.setTiebanum(user.getTiebanum() - 1);
                                                    AccountController.get(MePostActivity.this).setAccount(user);
                                                }
                                                postRefresh();
                                            } else {
                                                // Otherwise the server's errstring is shown and the
                                                // list is left as it is.
                                                N.showShort(MePostActivity.this, br.errstring);
                                            }
                                        } catch (JsonParseException e) {
                                            // When the response cannot be parsed, the generic
                                            // network message is shown and the list is reloaded
                                            // anyway.
                                            System.out.println("解析我的帖子删除帖子返回时异常" + e.getMessage());
                                            N.showShort(MePostActivity.this, getString(R.string.error_net));
                                            postRefresh();
                                        }
                                    }
                                }

                                @Override
                                public void onErrorListener(Request request, String error) {
                                    // A network error only shows the message; the list is not
                                    // reloaded.
                                    N.showShort(MePostActivity.this, getString(R.string.error_net));
                                }
                            });
                            NetQueue.getInstance().netRequest(r);
                        }
                    });
        }
        // Returns true for every row type, including rows with view type -1.
        return true;
    }
}
