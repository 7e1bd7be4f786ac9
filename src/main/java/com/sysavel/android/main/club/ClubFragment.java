/*
 * Shows the club screen: a banner of slides, the user's club name, and a paged pull-to-refresh
 * list of company rankings with an empty view when that list is empty. What loads depends on login
 * state and the user's company id. loadCompanyInfo picks the branch and runs again on view
 * creation, on every login status change and on a club-joined bus message. Subscriptions and
 * observers made in onViewCreated are released in onDestroyView, while the adapters live as long
 * as the fragment.
 */
package com.sysavel.android.main.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Page;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.CompanyInfo;
import com.sysavel.android.bean.CompanyRank;
import com.sysavel.android.bean.Slide;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.bus.RxBus;
import com.sysavel.android.common.page.RefreshPageController;
import com.sysavel.android.common.widget.EmptyLayout;
import com.sysavel.android.common.widget.banner.Banner;
import com.sysavel.android.common.widget.banner.BannerAdapter;
import com.sysavel.android.common.widget.recyclerview.DashedItemDecoration;
import com.sysavel.android.common.widget.recyclerview.EmptyAdapterDataObservable;
import com.sysavel.android.main.club.history.HistoryActivity;
import com.sysavel.android.main.club.join.JoinClubActivity;
import com.sysavel.android.main.club.me.MeClubActivity;
import com.sysavel.android.main.me.message.MessageActivity;
import com.sysavel.android.util.T;
import com.sysavel.android.util.Flags;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 俱乐部主界面
 */
public class ClubFragment extends Fragment implements EmptyAdapterDataObservable.Callback ,AccountController.AccountStatusListener{
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.banner_view) Banner mBanner;
    @BindView(R.id.club_name_tv) TextView mClubNameTv;
    @BindView(R.id.empty_layout) EmptyLayout emptyLayout;
    /**
     * Set in onViewCreated and always unsubscribed in onDestroyView. The other two subscriptions
     * are null-checked there because they may never have been made.
     */
    private Subscription mClubSubscription;
    private Subscription slideSubscription;
    private Subscription mCompanySubscription;

    private CompanyAdapter mCompanyAdapter;
    private BannerAdapter mBannerAdapter;
    private EmptyAdapterDataObservable mEmptyAdapterDataObservable;

    private AccountController mAccountController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountController=AccountController.get(getContext());
        mCompanyAdapter=new CompanyAdapter();
        mBannerAdapter=new BannerAdapter();
        // Calls onEmpty here with the empty state of mCompanyAdapter; it is registered only
        // between onViewCreated and onDestroyView.
        mEmptyAdapterDataObservable=new EmptyAdapterDataObservable(this,mCompanyAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.club_fragment,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a dashed divider between rows in the line colour.
        recyclerView.addItemDecoration(new DashedItemDecoration(getContext(), 1, 0, getResources().getColor(R.color.line)));
        mCompanyAdapter.registerAdapterDataObserver(mEmptyAdapterDataObservable);
        mBanner.setBannerPagerAdapter(mBannerAdapter);
        // mCompanyRefreshPageController is a field initializer, so it already exists here; it is
        // given 20, the same count its requests ask for per page.
        mCompanyRefreshPageController.setup(swipeRefreshLayout,recyclerView,mCompanyAdapter,20);
        mClubSubscription= RxBus.getInstance().subscribe(Message.class, new Action1<Message>() {
            @Override
            public void call(Message message) {
                // Only the club-joined bus message reloads the company info.
                if(message.what==Flags.WHAT_CLUB_JOIN)
                    loadCompanyInfo();
            }
        });
        // Login status changes reach onStatus, which reloads the whole screen.
        AccountController.get(getContext()).subscribeLoginState(this);
        loadCompanyInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what onViewCreated created, so a re-created view does not end up with duplicate
        // bus, login or adapter observers.
        mClubSubscription.unsubscribe();
        if(slideSubscription!=null)
            slideSubscription.unsubscribe();
        if(mCompanySubscription!=null)
            mCompanySubscription.unsubscribe();
        AccountController.get(getContext()).unsubscribeLoginState(this);
        mCompanyAdapter.unregisterAdapterDataObserver(mEmptyAdapterDataObservable);
    }

    @OnClick(R.id.history_ic_im)
    public void onHistoryClick(View view){
        Intent it=new Intent(getActivity(), HistoryActivity.class);
        startActivity(it);
    }

    @OnClick(R.id.message_ic_im)
    public void onMessageClick(View view){
        Intent it=new Intent(getContext(), MessageActivity.class);
        startActivity(it);
    }

    @OnClick(R.id.club_ic_im)
    public void onClubClick(View view){
        // A user who is not logged in goes to login. A company id of 0 means no club and opens the
        // join screen, and any other id opens the user's club.
        if(mAccountController.hasLogined()){
            User user=mAccountController.getUser();
            if(user.getCompanyid()==0){
                Intent it=new Intent(getActivity(), JoinClubActivity.class);
                startActivity(it);
            }else{
                MeClubActivity.start(getContext());
            }
        }else{
            mAccountController.toLogin(getContext());
        }
    }

    /**
     * 刷新情况回调
     * @param empty 是否为空
     */
    @Override
    public void onEmpty(boolean empty) {
        emptyLayout.empty(empty);
    }

    private void loadSlide(){
        // A slide request that is still running is cancelled first, so an older response cannot
        // overwrite a newer one.
        if(slideSubscription!=null&&!slideSubscription.isUnsubscribed())
            slideSubscription.unsubscribe();
        // The network call runs on a new thread and the result is handled on the main thread,
        // where the banner adapter and toasts are touched.
        slideSubscription= Server.getContentService()
                .getSlides("1470738478")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<Slide>>>() {
                    @Override
                    public void call(Result<List<Slide>> listResult) {
                        // A failed result shows the server's error text, while a thrown error
                        // shows a fixed message.
                        if(listResult.isSuccess())
                            mBannerAdapter.setSlideList(listResult.getResult());
                        else T.show(getContext(),listResult.getErr());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(getContext(),"横窗数据加载失败");
                    }
                });
    }

    /**
     * Three cases. When not logged in, or logged in with company id 0, it hides the banner, shows
     * the no-club text and refreshes the ranking. With any other id it loads the company info,
     * then slides and the ranking.
     */
    private void loadCompanyInfo(){
        if(mAccountController.hasLogined()){
            User user=mAccountController.getUser();
            if(user.getCompanyid()==0){
                mClubNameTv.setText("暂时还未加入任何俱乐部");
                mBanner.setVisibility(View.GONE);
                mCompanyRefreshPageController.refresh();
            }else{
                // The banner is shown at once, before the info arrives. Slides, the ranking
                // refresh and the club name follow only on success, so a failure leaves the
                // previous name and list.
                mCompanySubscription=AccountController.get(getContext())
                        .loadCompanyInfo()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CompanyInfo>() {
                            @Override
                            public void call(CompanyInfo companyInfo) {
                                loadSlide();
                                mCompanyRefreshPageController.refresh();
                                mClubNameTv.setText(companyInfo.getName());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                T.show(getContext(),"俱乐部数据加载失败");
                            }
                        });
                mBanner.setVisibility(View.VISIBLE);
            }
        }else{
            mClubNameTv.setText("暂时还未加入任何俱乐部");
            mBanner.setVisibility(View.GONE);
            mCompanyRefreshPageController.refresh();
        }
    }

    @Override
    public void onStatus(@AccountController.Status int status) {
        // Every status, login or logout, re-runs the branch choice, because the ranking source and
        // the banner depend on login.
        loadCompanyInfo();
    }

    /**
     * Supplies each ranking page. Logged-in users get the rank list for their own company, keyed
     * by their jpushalias; others get the general company list. Both ask for 20 per page.
     */
    RefreshPageController<CompanyRank> mCompanyRefreshPageController=new RefreshPageController<CompanyRank>() {
        @Override
        public Observable<Result<Page<CompanyRank>>> onRequestRefresh(Context context, int pageIndex) {
            // Login is checked on each request, so a refresh after logout switches to the general
            // list.
            AccountController accountController=AccountController.get(context);
            if(accountController.hasLogined()){
                User user=accountController.getUser();
                return Server.getClubService()
                        .getMyCompanyRankList(
                                user.getJpushalias(),
                                null,
                                null,
                                null,
                                pageIndex,
                                20);
            }else {
                return Server.getClubService()
                        .getCompanyList(null, null, null,
                                pageIndex, 20);
            }
        }
    };
}
