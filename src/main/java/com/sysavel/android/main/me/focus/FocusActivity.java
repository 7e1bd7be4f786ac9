/*
 * Screen that lists the users the signed-in user follows, with pull-to-refresh, load-more at the
 * bottom and unfollow on long press. A headless FocusPresenter fragment loads the data and calls
 * back through FocusProtocol.ViewCallback. Refresh results replace the list, results from more are
 * appended, and failures show a toast or an error footer. The adapter's status drives the footer:
 * it becomes loading when the list reaches the bottom, then more, not-more or error as results
 * arrive. Unfollowing sends a request, lowers the cached follow count and reloads the list.
 */
package com.sysavel.android.main.me.focus;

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
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.bean.MyFocus;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.common.widget.recyclerview.OutRectItemDecoration;
import com.sysavel.android.common.widget.recyclerview.StatusDisplayer;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;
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

public class FocusActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, FocusProtocol.ViewCallback, ScrollToBottomHelper.Callback, EmptyAdapterDataObservable.Callback, ItemEventHelper.ItemRootViewClickListener, ItemEventHelper.ItemRootViewLongClickListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FocusAdapter mFocusAdapter;
    private FocusPresenter mFocusPresenter;
    private ScrollToBottomHelper mScrollToBottomHelper=new ScrollToBottomHelper();
    private StatusDisplayer mStatusDisPlayer=new StatusDisplayer();
    private ItemEventHelper mItemEventHelper=new ItemEventHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is added as a UI-less fragment and the transaction is executed at once, so
        // it is attached before attach(this) and before the delayed first refresh.
        mFocusPresenter=new FocusPresenter();
        getSupportFragmentManager().beginTransaction().add(mFocusPresenter,null).commit();
        getSupportFragmentManager().executePendingTransactions();
        mFocusPresenter.attach(this);
        // The layout must be set and bound before any of the bound views below are touched.
        setContentView(R.layout.me_focus_act);
        ButterKnife.bind(this);
        mFocusAdapter=new FocusAdapter();
        mFocusAdapter.registerAdapterDataObserver(new EmptyAdapterDataObservable(this,mFocusAdapter));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mFocusAdapter);
        recyclerView.addItemDecoration(new OutRectItemDecoration(this,0,10,0,0));
        mItemEventHelper.setup(recyclerView);
        mItemEventHelper.setItemRootViewClickListener(this);
        mItemEventHelper.setItemRootViewLongClickListener(this);
        mStatusDisPlayer.setup(mFocusAdapter,30);
        mScrollToBottomHelper.setup(recyclerView,this);
        // The first load starts 500 ms after onCreate. The spinner is switched on by hand because
        // setRefreshing(true) does not call onRefresh.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                mFocusPresenter.refresh();
            }
        },500);
    }

    @OnClick(R.id.common_back)
    public void onBackClick(View view){
        finish();
    }

    @Override
    public void onRefresh() {
        // Pulling down triggers the same presenter refresh that the first load and the reload
        // after an unfollow use.
        mFocusPresenter.refresh();
    }

    @Override
    public void onNotMore() {
        // NOT_MORE marks the end of the list; it stays until a successful refresh sets STATUS_MORE
        // again.
        mFocusAdapter.getStatus().setCurrentStatus(Status.STATUS_NOT_MORE);
    }

    @Override
    public void onMore(Page<MyFocus> page) {
        // Appends the page after the existing items and leaves the status unchanged.
        mFocusAdapter.getModule().addItems(page.getList());
    }

    @Override
    public void onMoreFailure(CharSequence message) {
        // The message is stored for STATUS_MORE_ERROR before that status becomes current.
        mFocusAdapter.getStatus().put(Status.STATUS_MORE_ERROR, message);
        mFocusAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE_ERROR);
    }

    @Override
    public void onRefreshSuccess(Page<MyFocus> myFocusPage) {
        // The status returns to STATUS_MORE so paging can resume after an earlier not-more or
        // error state. The old items are then cleared and replaced by the new first page.
        mFocusAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE);
        mFocusAdapter.getModule().clear(true);
        mFocusAdapter.getModule().addItems(myFocusPage.getList());
    }

    @Override
    public void onRefreshFinish() {
        // Only the spinner stops here; the success and failure callbacks handle the results.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshFailure(CharSequence message) {
        // On failure the existing items stay where they are; the spinner stops and the message is
        // shown as a toast.
        swipeRefreshLayout.setRefreshing(false);
        T.show(this,message);
    }

    @Override
    public void onScrollToBottom() {
        // STATUS_MORE_LOADING is set before more is requested, so it is current while the request runs.
        mFocusAdapter.getStatus().setCurrentStatus(Status.STATUS_MORE_LOADING);
        // The presenter fetches the next page, and the result comes back through onMore, onNotMore
        // or onMoreFailure.
        mFocusPresenter.more();
    }

    @Override
    public void onEmpty(boolean isEmpty) {
        emptyLayout.empty(isEmpty);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // Looks up the MyFocus at the row's current adapter position and opens ActivityPersonal
        // with its focuseduid as the "id" extra.
        MyFocus focus=mFocusAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
        Intent it=new Intent(this, ActivityPersonal.class);
        it.putExtra("id",String.valueOf(focus.getFocuseduid()));
        startActivity(it);
    }

    @Override
    public boolean onItemLongClick(final RecyclerView.ViewHolder viewHolder) {
        // Shows a dialog with one entry. The listener ignores which index was chosen, so picking
        // that entry starts the unfollow.
        FastDialog2.showListDialog(new String[]{"取消关注"}).show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The item is resolved when the dialog entry is picked, not when the long press
                // happened.
                MyFocus focus=mFocusAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
                Request request=new Request("http://api.example/UserTieba/RemoveFocus");
                // The request carries the logged-in user's Jpush alias as key and the followed
                // user's id as focuseduid.
                request.put("key",AccountController.get(FocusActivity.this).getUser().getJpushalias());
                request.put("focuseduid",Long.toString(focus.getFocuseduid()));
                request.setListener(new Listener() {
                    @Override
                    public void onResponseListener(Request request, String result) {
                        Gson gson=new Gson();
                        try{
                            BaseResult baseResult=gson.fromJson(result,BaseResult.class);
                            // A status of 200 counts as success; any other status shows the
                            // server's errstring.
                            if(baseResult.status==200){
                                // The cached account's follow count drops by one, for example from
                                // 5 to 4, and is stored again with setAccount; if nobody is logged
                                // in, the count is left as it is.
                                AccountController accountController=AccountController.get(getApplicationContext());
                                if(accountController.hasLogined()){
                                    User user=accountController.getUser();
                                    user.setFocusnum(user.getFocusnum()-1);
                                    accountController.setAccount(user);
                                }
                                // The reload is posted to the refresh layout's message queue
                                // rather than run inline inside the response callback.
                                swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        // Reloading from the first page drops the unfollowed user
                                        // from the list instead of removing the row locally.
                                        mFocusPresenter.refresh();
                                    }
                                });
                            }else{
                                N.showShort(FocusActivity.this,baseResult.errstring);
                            }
                        }catch (JsonParseException e){
                            // A body that cannot be parsed is logged and reported with the same
                            // network-error text that onErrorListener uses.
                            System.out.println("解析移除关注返回时异常"+e.getMessage());
                            N.showShort(FocusActivity.this,getString(R.string.error_net));
                        }
                    }

                    @Override
                    public void onErrorListener(Request request, String error) {
                        N.showShort(FocusActivity.this,getString(R.string.error_net));
                    }
                });
                // The request is queued only after its listener is set, so the response reaches
                // the handlers above.
                NetQueue.getInstance().netRequest(request);
            }
        });
        // Returning true marks the long press as consumed.
        return true;
    }
}
