/*
 * Shows the signed-in user's medals in a three-column grid, split into an awarded section and a
 * not-awarded section, each under a full-width title row. onCreate registers four modules with a
 * MedalAdapter and fills the two title modules at once. If an account is logged in, it requests
 * the prize list by the user's push alias and refills the two medal modules from the result. Grid
 * spans follow the adapter's view types, so the module types chosen here also shape the layout.
 * Without a login the screen starts the login flow and closes.
 */
package com.sysavel.android.main.me.medal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.MyPrize;
import com.sysavel.android.bean.PrizePage;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.widget.recyclerview.ModuleAdapter;
import com.sysavel.android.util.T;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MedalActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MedalAdapter mMedalAdapter;
    private GridLayoutManager mLayoutManager;
    private UserService mUserService = Server.getUserService();
    /**
     * Held so onDestroy can cancel the request; it stays null when no user is logged in.
     */
    private Subscription mPrizeSubscription;

    /**
     * Each module carries the view type the adapter reports for its positions, and that type
     * decides both the holder created and the span size.
     */
    private ModuleAdapter.Module<String> mAwardedTitleModule = new ModuleAdapter.Module(MedalAdapter.TYPE_TITLE_AWARDED);
    private ModuleAdapter.Module<String> mNotAwardedTitleModule = new ModuleAdapter.Module(MedalAdapter.TYPE_TITLE_NOT_AWARDED);
    private ModuleAdapter.Module<MyPrize> mAwardedMedalModule = new ModuleAdapter.Module(MedalAdapter.TYPE_MEDAL_AWARDED);
    private ModuleAdapter.Module<MyPrize> mNotAwardedMedalModule = new ModuleAdapter.Module(MedalAdapter.TYPE_MEDAL_NOT_AWARDED);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_medal_act);
        ButterKnife.bind(this);

        mMedalAdapter = new MedalAdapter();
        mMedalAdapter.addModule(mAwardedTitleModule);
        mMedalAdapter.addModule(mAwardedMedalModule);
        mMedalAdapter.addModule(mNotAwardedTitleModule);
        mMedalAdapter.addModule(mNotAwardedMedalModule);

        mAwardedTitleModule.addItem("已获得的奖章");
        mNotAwardedTitleModule.addItem("未获得的奖章");

        mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mMedalAdapter);
        // spanSizeLookup is set by a field initializer, so it already exists here even though it
        // is declared below onCreate.
        mLayoutManager.setSpanSizeLookup(spanSizeLookup);

        AccountController accountController = AccountController.get(this);
        if (accountController.hasLogined()) {
            User user = accountController.getUser();
            // The request runs on a new thread and the result is handled on the main thread,
            // because the handler changes modules that feed the RecyclerView.
            mPrizeSubscription = mUserService.getMyPrizeList(user.getJpushalias())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<PrizePage>>() {
                        @Override
                        public void call(Result<PrizePage> prizePageResult) {
                            if (prizePageResult.isSuccess()) {
                                PrizePage prizePage = prizePageResult.getResult();

                                // Both medal modules are cleared before the new lists are added,
                                // so items from an earlier result are not kept alongside the new
                                // ones.
                                mAwardedMedalModule.clear(true);
                                mNotAwardedMedalModule.clear(true);

                                mAwardedMedalModule.addItems(prizePage.getPrizeGetList());
                                mNotAwardedMedalModule.addItems(prizePage.getPrizeNoList());
                            } else {
                                // A failed result shows its error text as a toast and leaves the
                                // lists unchanged.
                                T.show(MedalActivity.this, prizePageResult.getErr());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On a network error the current lists are left as they are.
                        }
                    });
        } else {
            // The screen closes right after starting the login flow, so no prize request is made
            // without a user.
            accountController.toLogin(this);
            finish();
        }
    }

    @OnClick(R.id.back_btn)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late response from reaching the callback after the activity is
        // gone; the null check covers the logged-out path, where no request was made.
        if (mPrizeSubscription != null) {
            mPrizeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Example with 3 columns: a title returns 3 and fills a whole row, and 5 awarded
            // medals return 1 each, so they lay out as a row of 3 and a row of 2.
            int type = mMedalAdapter.getItemViewType(position);
            int span = 0;
            switch (type) {
                case MedalAdapter.TYPE_TITLE_AWARDED:
                case MedalAdapter.TYPE_TITLE_NOT_AWARDED:
                    span = 3;
                    break;
                case MedalAdapter.TYPE_MEDAL_AWARDED:
                case MedalAdapter.TYPE_MEDAL_NOT_AWARDED:
                    span = 1;
                    break;
            }
            return span;
        }
    };
}
