package com.sysavel.android.main.me.message;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.AppContext;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.MessagePage;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.PushMessage;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bus.RxBus;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.main.sport.match.detail.MatchDetailActivity;
import com.sysavel.android.util.DimenUtil;
import com.sysavel.android.util.T;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Paged, pull-to-refresh list of the logged-in user's push messages. Opening an unread message
 * marks it read on the server and then refreshes the global unread count.
 */
public class MessageActivity extends RxAppCompatActivity implements EmptyAdapterDataObservable.Callback, ItemEventHelper.ItemRootViewClickListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    private ItemEventHelper itemEventHelper;
    private MessageAdapter mMessageAdapter;
    private EmptyAdapterDataObservable mEmptyAdapterDataObservable;
    /**
     * Requests pages of 20 messages keyed by the user's alias.
     */
    private RefreshPageController<PushMessage> pageController = new RefreshPageController<PushMessage>() {
        @Override
        public Observable<Result<Page<PushMessage>>> onRequestRefresh(Context context, int page) {
            AccountController accountController = AccountController.get(context);
            Observable<Result<Page<PushMessage>>> resultObservable;
            if (accountController.hasLogined()) {
                User user = accountController.getUser();
                resultObservable = Server.getContentService()
                        .getMessageList(user.getJpushalias(), page, 20);
            } else {
                // An empty observable completes without emitting, so nothing is loaded when logged
                // out.
                resultObservable = Observable.empty();
            }
            return resultObservable;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountController accountController = AccountController.get(this);
        // Returning before setContentView means no views, adapter or observer exist on this path.
        // That is why onDestroy checks mMessageAdapter for null.
        if (!accountController.hasLogined()) {
            accountController.toLogin(this);
            finish();
            return;
        }
        setContentView(R.layout.me_message_act);
        ButterKnife.bind(this);
        itemEventHelper = new ItemEventHelper();
        mMessageAdapter = new MessageAdapter();
        // The observer reports whether the adapter became empty through onEmpty, which toggles
        // emptyLayout.
        mEmptyAdapterDataObservable = new EmptyAdapterDataObservable(this, mMessageAdapter);
        mMessageAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10dp gap above every row, including the first.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, DimenUtil.dp2Px(parent.getContext(), 10), 0, 0);
            }
        });
        // The 20 here is the same page size that onRequestRefresh requests.
        pageController.setup(swipeRefreshLayout, mRecyclerView, mMessageAdapter, 20);
        itemEventHelper.setup(mRecyclerView);
        itemEventHelper.setItemRootViewClickListener(this);
        // key caches the alias for marking messages read. It stays null when logged out, and
        // onItemClick then does nothing.
        if (AccountController.get(this).hasLogined()) {
            User user = AccountController.get(this).getUser();
            key = user.getJpushalias();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early for a logged-out user.
        if (null != mMessageAdapter) {
            mMessageAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
        }
        super.onDestroy();
    }

    @OnClick(R.id.back_btn)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onEmpty(boolean empty) {
        emptyLayout.empty(empty);
    }

    private String key;
    /**
     * Holds the latest unread-count request, so a newer request can cancel an older one.
     */
    private Subscription subscription;

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // Only rows of view type 0 are handled as messages. Other view types are ignored.
        if (!TextUtils.isEmpty(key) && viewHolder.getItemViewType() == 0) {
            final PushMessage pushMessage = mMessageAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
            // Only unread messages (status 0) are reported. Status becomes 1 locally only after
            // the server confirms, and then the row is redrawn and the unread count re-fetched.
            if (pushMessage.getStatus() == 0) {
                // Bound to DESTROY so the callback never touches the adapter after the activity is
                // gone.
                Server.getContentService().messageView(key, pushMessage.getId())
                        .compose(this.<Result<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Result<String>>() {
                            @Override
                            public void call(Result<String> stringResult) {
                                if (stringResult.isSuccess()) {
                                    pushMessage.setStatus(1);
                                    mMessageAdapter.getModule().notifyItemChange(pushMessage);
                                    requestMessage();
                                } else {
                                    T.show(MessageActivity.this, stringResult.getErr());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                T.show(MessageActivity.this, "信息状态更改失败");
                            }
                        });
            }
            // The detail screen opens whether or not the read request is made or succeeds. dataid
            // is passed as the match id.
            MatchDetailActivity.startMatchDetailById(this, pushMessage.getDataid());
        }
    }

    /**
     * Fetches the unread count with getMessagePage(alias, 1, 0) and posts the MessagePage on
     * RxBus. When logged out, it sets the count to 0 and posts MessagePage(0), so listeners also
     * see zero.
     */
    private void requestMessage() {
        if (AccountController.get(this).hasLogined()) {
            // Cancels any request still running, so only the latest result sets unreadCount.
            if (null != subscription && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            User user = AccountController.get(this).getUser();
            subscription = Server.getContentService()
                    .getMessagePage(user.getJpushalias(), 1, 0)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<MessagePage>>() {
                        @Override
                        public void call(Result<MessagePage> pageResult) {
                            if (pageResult.isSuccess()) {
                                // The count is stored before posting, so subscribers that read
                                // AppContext already see the new value.
                                AppContext.get().unreadCount = pageResult.getResult().getUnread();
                                RxBus.getInstance().post(pageResult.getResult());
                            }
                        }
                    });
        } else {
            AppContext.get().unreadCount = 0;
            RxBus.getInstance().post(new MessagePage(0));
        }
    }
}
