/*
 * Shows one match by id. It reads the id from the launching intent and wires a two-page pager, an
 * info fragment and a sign-up list fragment, to a radio-button tab bar. It then fetches the match
 * detail once in onCreate. A successful fetch feeds the banner photos, the info fragment, the
 * title and the sign-up button state, and is kept in mMatchDetail for the sign-up and share
 * clicks. Until then mMatchDetail is null, so sharing shows a wait notice and a logged-in sign-up
 * click does nothing.
 */
package com.sysavel.android.main.sport.match.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.common.dialog.ShareDialogFragment;
import com.sysavel.android.common.widget.banner.Banner;
import com.sysavel.android.common.widget.pager.TabFragmentAdapter;
import com.sysavel.android.main.sport.match.enrol.MatchEnrolActivity;
import com.sysavel.android.util.T;
import com.fastlib.utils.N;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 赛事详情
 */

public class MatchDetailActivity extends AppCompatActivity {

    /**
     * Intent extra key for the match id, written in startMatchDetailById and read in onCreate.
     */
    private static final String ID = "id";

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.banner_view)
    Banner mBanner;
    @BindView(R.id.tab_layout)
    RadioGroup mTabLayout;
    @BindView(R.id.signUp)
    TextView signUp;
    @BindView(R.id.bottomBar)
    LinearLayout bottomBar;
    @BindView(R.id.matchPresent)
    RadioButton matchPresent;
    @BindView(R.id.entered)
    RadioButton entered;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Match id from the intent, or -1 when the extra is absent.
     */
    private long mId;
    private Subscription mDetailSubscription;
    private MathPageAdapter mMathPageAdapter;
    private MatchBannerAdapter mBannerAdapter;
    private MatchInfoFragment mMatchInfoFragment;
    private MatchSignUpListFragment mMatchSignUpListFragment;
    private MatchDetail mMatchDetail;

    /**
     * Maps each tab button to a pager page: matchPresent to page 0 (info) and entered to page 1
     * (sign-up list), matching the order MathPageAdapter adds them. Passing false jumps without
     * the scroll animation.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.matchPresent:
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.entered:
                    viewPager.setCurrentItem(1, false);
                    break;
            }
        }
    };

    public static void startMatchDetailById(Context context, long id) {
        Intent intent = new Intent(context, MatchDetailActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mId = getIntent().getLongExtra(ID, -1);

        // Both fragments are created before MathPageAdapter below because its constructor reads
        // these two fields; building the adapter first would register null pages.
        mMatchInfoFragment = new MatchInfoFragment();
        mMatchSignUpListFragment = MatchSignUpListFragment.newInstance(mId);

        setContentView(R.layout.activity_match_detail);
        // Binding must follow setContentView so the views exist; every bound field is null before
        // this.
        ButterKnife.bind(this);

        mMathPageAdapter = new MathPageAdapter(getSupportFragmentManager());
        mBannerAdapter = new MatchBannerAdapter();
        // The banner adapter is attached before the fetch starts, so the success callback can hand
        // photos to it.
        mBanner.setBannerPagerAdapter(mBannerAdapter);
        viewPager.setAdapter(mMathPageAdapter);
        mTabLayout.setOnCheckedChangeListener(mOnCheckedChangeListener);

        loadMatchDetail(mId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling keeps the callbacks from touching views of a destroyed activity.
        if (mDetailSubscription != null && !mDetailSubscription.isUnsubscribed())
            mDetailSubscription.unsubscribe();
    }

    @OnClick(R.id.back_view)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Opens enrolment only for a logged-in user and a loaded match with status 1. Any other
     * status, or a detail not yet loaded, makes the click do nothing. A user who is not logged in
     * is sent to login.
     */
    @OnClick(R.id.signUp)
    public void onSignUpClick(View view) {
//         if已登录&可报名显示报名页面
        if (AccountController.get(getApplicationContext()).hasLogined()) {
            if (mMatchDetail != null && mMatchDetail.getStatus() == 1)
                MatchEnrolActivity.startMatchEnrol(MatchDetailActivity.this, mMatchDetail);
        } else {
            AccountController.get(getApplicationContext()).toLogin(MatchDetailActivity.this);
        }
//         else 跳转至登录页面
    }

    @OnClick(R.id.share_view)
    public void onShareClick(View view) {
        // The share dialog needs title, content, picture and share link from the loaded detail, so
        // sharing is refused until the fetch has succeeded.
        if (mMatchDetail == null) {
            N.showShort(this, "请等数据加载成功后再分享");
            return;
        }
        ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(mMatchDetail.getTitle()
                , mMatchDetail.getContent(), mMatchDetail.getPic1(), mMatchDetail.getShareurl());

        shareDialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Requests on a new thread and delivers on the main thread, since the callback updates views.
     * A failed result shows the server's error text and a thrown error shows a generic notice;
     * either way mMatchDetail stays null.
     */
    private void loadMatchDetail(long id) {
        mDetailSubscription = Server.getMatchService().getMatchDetailById(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<MatchDetail>>() {
                    @Override
                    public void call(Result<MatchDetail> matchDetailResult) {
                        if (matchDetailResult.isSuccess()) {
                            mBannerAdapter.setMatchPhoto(matchDetailResult.getResult().getCompetitionphoto());
//                          0 未开始 1 报名中 2 已受理 3 赛事进行中 4 赛事已结束 -1无效
                            mMatchDetail = matchDetailResult.getResult();
                            mMatchInfoFragment.setMatchDetail(mMatchDetail);
                            mTitleTv.setText(mMatchDetail.getTitle());
                            // Order matters because 4 also satisfies >= 2. Status 4 renames the
                            // second tab and greys the button; 2 or 3 take the next branch; -1
                            // takes the third. Statuses 0 and 1 match none and keep the button as
                            // laid out.
                            if (mMatchDetail.getStatus() == 4) {
                                entered.setText("赛事排行");
                                signUp.setText("比赛已结束");
                                signUp.setBackgroundResource(R.drawable.bg_round_grey);
                            } else if (mMatchDetail.getStatus() >= 2) {
                                signUp.setText("报名已结束");
                                signUp.setBackgroundResource(R.drawable.bg_round_grey);
                            } else if (mMatchDetail.getStatus() == -1){
                                signUp.setText("赛事已取消");
                                signUp.setBackgroundResource(R.drawable.bg_round_grey);
                            }
                        } else {
                            T.show(MatchDetailActivity.this, matchDetailResult.getErr());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(MatchDetailActivity.this, "数据加载失败");
                    }
                });

    }

    /**
     * Holds two pages in a fixed order, info then sign-up list, which the tab listener's indices
     * rely on; titles are empty because the tabs live in the separate RadioGroup.
     */
    class MathPageAdapter extends TabFragmentAdapter {

        public MathPageAdapter(FragmentManager fm) {
            super(fm);
            put("", mMatchInfoFragment);
            put("", mMatchSignUpListFragment);
        }

        /**
         * After a recreation the pager shows the info page the fragment manager restored, so the
         * loaded detail is handed to that one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) mMatchInfoFragment = (MatchInfoFragment) fragment;
            return fragment;
        }
    }


}
