/*
 * Screen that lists the signed-in user's fans in pages of 20. RefreshPageController handles swipe
 * refresh and paging. It asks onRequestRefresh for each page's Observable, and when no user is
 * logged in that Observable is empty, so no items arrive. An EmptyAdapterDataObservable watches
 * the adapter and reports through onEmpty, which toggles the empty layout. Tapping a row opens the
 * personal page of that fan.
 */
package com.sysavel.android.main.me.fans;

import android.content.Context;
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
import com.sysavel.android.bean.MyFan;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.common.widget.recyclerview.ItemEventHelper;
import com.sysavel.android.common.widget.recyclerview.OutRectItemDecoration;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;

import rx.Observable;

public class FansActivity extends AppCompatActivity implements EmptyAdapterDataObservable.Callback,ItemEventHelper.ItemRootViewClickListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private UserService mUserService=Server.create(UserService.class);
    private FanAdapter mFanAdapter;
    private ItemEventHelper mItemEventHelper=new ItemEventHelper();
    RefreshPageController<MyFan> pageController=new RefreshPageController<MyFan>() {
        @Override
        public Observable<Result<Page<MyFan>>> onRequestRefresh(Context context, int pageIndex) {
            // The login check runs on every page request, so a user who logs out between pages
            // gets no further items.
            AccountController accountController=AccountController.get(context);
            Observable<Result<Page<MyFan>>> observable;
            if(accountController.hasLogined()){
                User user=accountController.getUser();
                // Asks for page pageIndex with 20 items, using the user's Jpush alias as the key;
                // the 20 matches the page size passed to setup in onCreate.
                observable=mUserService.getMyFanList(user.getJpushalias(),pageIndex,20);
            }else{
                // Observable.empty completes without emitting, so the controller receives no page
                // and the list keeps what it already holds.
                observable=Observable.empty();
            }
            return observable;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_fans_act);
        ButterKnife.bind(this);

        mFanAdapter=new FanAdapter();
        // The observer calls back into onEmpty whenever the adapter's data changes, which keeps
        // the empty layout in step with the list.
        mFanAdapter.registerAdapterDataObserver(new EmptyAdapterDataObservable(this,mFanAdapter));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new OutRectItemDecoration(this,0,8,0,0));
        mItemEventHelper.setup(recyclerView);
        mItemEventHelper.setItemRootViewClickListener(this);
        // The controller gets the refresh layout, list, adapter and a page size of 20, the same
        // count that onRequestRefresh requests.
        pageController.setup(swipeRefreshLayout,recyclerView,mFanAdapter,20);
    }

    @OnClick(R.id.common_back)
    public void onBackClick(View view){
        finish();
    }
    @Override
    public void onEmpty(boolean isEmpty) {
        emptyLayout.empty(isEmpty);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        // The position is read at click time, so the item matches the row's current place. The
        // fan's focuseduid is passed to ActivityPersonal as the string extra "id".
        MyFan fan= mFanAdapter.getModule().getItemFromAdapterPosition(viewHolder.getAdapterPosition());
        Intent it=new Intent(this, ActivityPersonal.class);
        it.putExtra("id",String.valueOf(fan.getFocuseduid()));
        startActivity(it);
    }
}
