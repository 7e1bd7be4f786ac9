/*
 * Shows the signed-in user's favourited posts as a paged, pull-to-refresh list and lets the user
 * open or remove one. onCreate connects the adapter, an empty-state observer and the click helper
 * to the RecyclerView. It then hands them to a RefreshPageController, whose onRequestRefresh
 * fetches each page from the user service. A tap opens the post's detail screen. A long press
 * offers one action that sends an unfavourite request and, on success, lowers the stored favourite
 * count and reloads the list.
 */
package com.sysavel.android.main.me.post.collect;

import android.content.Context;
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
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.FavoritePost;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bean.BaseResult;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.common.widget.recyclerview.OutRectItemDecoration;
import com.sysavel.android.main.moments.ui.activity.ActivityMomentsDetail;
import com.fastlib.app.FastDialog2;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;
import com.fastlib.utils.N;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import rx.Observable;

public class CollectPostsActivity extends AppCompatActivity implements EmptyAdapterDataObservable.Callback
        ,ItemEventHelper.ItemRootViewClickListener, ItemEventHelper.ItemRootViewLongClickListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private CollectPostsAdapter mCollectPostsAdapter;
    /**
     * Service proxy created once per activity instance; onRequestRefresh uses it for every page
     * fetch.
     */
    private UserService mUserService = Server.create(UserService.class);

    /**
     * Sends item taps and long presses on the RecyclerView to this activity once setup in onCreate
     * has attached it.
     */
    private ItemEventHelper mItemEventHelper=new ItemEventHelper();

    /**
     * Builds one Observable per page; the controller calls it with the page number to load.
     */
    private RefreshPageController<FavoritePost> mRefreshPageController=new RefreshPageController<FavoritePost>() {
        @Override
        public Observable<Result<Page<FavoritePost>>> onRequestRefresh(Context context, int page) {
            AccountController accountController=AccountController.get(context);
            Observable<Result<Page<FavoritePost>>> observable;
            // The request key is the logged-in user's alias. When no user is logged in, the empty
            // Observable completes without emitting, so no page arrives and the list stays
            // unfilled.
            if (accountController.hasLogined()) {
                User user=accountController.getUser();
                // Requests 20 items per page, the same page size passed to setup in onCreate.
                observable=mUserService.getMyFavoritePostList(user.getJpushalias(),page,20);

            } else {
                observable=Observable.empty();
            }
            return observable;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_collect_posts_act);
        ButterKnife.bind(this);

        mItemEventHelper.setup(recyclerView);
        mItemEventHelper.setItemRootViewClickListener(this);
        mItemEventHelper.setItemRootViewLongClickListener(this);

        mCollectPostsAdapter = new CollectPostsAdapter();
        // The observer reports back through onEmpty when the adapter's data changes, and onEmpty
        // toggles the empty layout.
        mCollectPostsAdapter.registerAdapterDataObserver(new EmptyAdapterDataObservable(this,mCollectPostsAdapter));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new OutRectItemDecoration(this,0,10,0,0));

        // Runs last, after the adapter has its empty-state observer and the RecyclerView has its
        // layout manager, so the controller starts with everything connected.
        mRefreshPageController.setup(swipeRefreshLayout,recyclerView,mCollectPostsAdapter,20);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onEmpty(boolean isEmpty) {
        emptyLayout.empty(isEmpty);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // Holders of view type -1 are skipped, so the lookup below only runs for other types.
        if(viewHolder.getItemViewType()!=-1){
            FavoritePost favoritePost=mCollectPostsAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
            Intent intent=new Intent(CollectPostsActivity.this, ActivityMomentsDetail.class);
            // The detail screen receives the post id as a string under the key "id", not as a
            // long.
            intent.putExtra("id",String.valueOf(favoritePost.getTiebaid()));
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(final RecyclerView.ViewHolder viewHolder) {
        // The dialog callback runs only when the option is picked. The item is therefore looked up
        // by the holder's adapter position at that moment, not at the time of the long press.
        FastDialog2.showListDialog(new String[]{"取消关注"}).show(getSupportFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FavoritePost favoritePost=mCollectPostsAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
                Request r=new Request("https://api.example/UserTieba/UnFavoriteTieba");
                // The key comes from the logged-in user's alias, so login is checked again when
                // the option is picked. If the user is logged out, only a toast is shown and no
                // request is sent.
                if(AccountController.get(CollectPostsActivity.this).hasLogined()) {
                    r.put("key",AccountController.get(CollectPostsActivity.this).getUser().getJpushalias());
                    r.put("tiebaid",Long.toString(favoritePost.getTiebaid()));
                    r.setListener(new Listener<String>() {
                        @Override
                        public void onResponseListener(Request request, String response) {
                            Gson gson=new Gson();
                            try {
                                BaseResult br=gson.fromJson(response,BaseResult.class);
                                // Status 200 means success; any other status shows the server's
                                // error string. A body that fails to parse is caught below and
                                // only printed, with no message to the user.
                                if(br.status==200) {
                                    if(AccountController.get(CollectPostsActivity.this).hasLogined()) {
                                        User user=AccountController.get(CollectPostsActivity.this).getUser();
                                        // Keeps the locally stored favourite count in step by
                                        // subtracting one and saving the user back; for example, 5
                                        // becomes 4.
                                        user.setFavoritenum(user.getFavoritenum()-1);
                                        AccountController.get(CollectPostsActivity.this).setAccount(user);
                                    }
                                    // Posting to the view's queue runs the spinner and the reload
                                    // on the UI thread. The reload refetches the list, so the
                                    // removed post disappears.
                                    swipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(true);
                                            mRefreshPageController.refresh();
                                        }
                                    });
                                }else
                                    N.showShort(CollectPostsActivity.this,br.errstring);
                            }catch (JsonParseException e) {
                                System.out.println("解析异常收藏帖子时异常:"+e.getMessage());
                            }
                        }

                        @Override
                        public void onErrorListener(Request request, String response) {
                            // A network failure shows the generic network error text and leaves
                            // the list unchanged.
                            N.showShort(CollectPostsActivity.this,getString(R.string.error_net));
                        }
                    });
                    NetQueue.getInstance().netRequest(r);
                }
                else
                    N.showShort(CollectPostsActivity.this,"登录过期，请重新登录");
            }
        });
        // Returning true consumes the long press, so no further long-click handling follows.
        return true;
    }}
