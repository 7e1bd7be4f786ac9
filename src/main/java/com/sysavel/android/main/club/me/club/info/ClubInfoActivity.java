/*
 * Hosts a two-tab club screen. onCreate binds the views, fills a ViewPager with a company
 * introduction fragment and a PK history fragment, links the TabLayout to it, and then starts
 * loading company info whose name becomes the title. The load is an Rx subscription held in a
 * field so onDestroy can cancel it, and the back image closes the activity.
 */
package com.sysavel.android.main.club.me.club.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.CompanyInfo;
import com.sysavel.android.common.widget.pager.TabFragmentAdapter;
import com.sysavel.android.util.T;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClubInfoActivity extends AppCompatActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.title_tv)
    TextView titleTv;

    private TabFragmentAdapter mSubPagerAdapter;
    private Subscription mCompanyInfoSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_me_club_info_act);
        ButterKnife.bind(this);
        mSubPagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        mSubPagerAdapter.put("企业介绍", new ClubDetailFragment());
        mSubPagerAdapter.put("PK历史记录", new ClubPKHistoryFragment());
        viewPager.setAdapter(mSubPagerAdapter);
        // Must come after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        loadCompanyInfo();
    }

    private void loadCompanyInfo() {
        // The request runs on a new thread, while both callbacks run on the main thread because
        // they touch titleTv or pass a message to T.show.
        mCompanyInfoSubscription = AccountController.get(this).getCompanyInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CompanyInfo>() {
                    @Override
                    public void call(CompanyInfo companyInfo) {
                        titleTv.setText(companyInfo.getName());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the title keeps the text the layout gave it; only the
                        // load-failed message is passed to T.show.
                        T.show(ClubInfoActivity.this, "俱乐部信息加载失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late result from writing to the views of a
        // finished activity.
        if (mCompanyInfoSubscription != null) {
            mCompanyInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.title_return_img)
    public void onClick() {
        finish();
    }
}
