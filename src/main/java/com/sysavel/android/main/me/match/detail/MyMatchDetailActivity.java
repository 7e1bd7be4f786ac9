/*
 * Shows one match's details as titled tabs in a ViewPager linked to a TabLayout, with a back
 * button that closes the screen. startMatchDetailById packs the id, name and finished flag into
 * the Intent. onCreate reads them back before it builds the pager adapter, because the inner
 * adapter's constructor reads id and finished from this activity. A finished match gets an extra
 * ranking tab placed first, followed by the voucher and introduction tabs.
 */
package com.sysavel.android.main.me.match.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.pager.TabFragmentAdapter;
import com.sysavel.android.main.me.match.detail.introduce.ActivityIntroduceFragment;
import com.sysavel.android.main.me.match.detail.list.MyMatchResultListFragment;

import rx.Subscription;

public class MyMatchDetailActivity extends AppCompatActivity {
    /**
     * These extra keys are shared by startMatchDetailById and onCreate; changing one side alone
     * would lose that value.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String FINISHED = "finish";
    @BindView(R.id.title_tv)
    TextView mTitleView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private ActivityIntroduceFragment mActivityIntroduceFragment;
    private Subscription mDetailSubscription;
    private MatchPagerAdapter mMatchPagerAdapter;
    private CharSequence title;
    private long id;
    private boolean finished = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityIntroduceFragment = new ActivityIntroduceFragment();
        finished = getIntent().getBooleanExtra(FINISHED, false);
        title = getIntent().getStringExtra(NAME);
        // A missing id falls back to -1, which is passed unchanged to the tab fragments.
        id = getIntent().getLongExtra(ID, -1);
        setContentView(R.layout.me_match_detail_act);
        ButterKnife.bind(this);
        mTitleView.setText(title);
        mMatchPagerAdapter = new MatchPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMatchPagerAdapter);
        // A limit of 5 is more than the three tabs at most, so every tab fragment stays alive
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick({ R.id.back_btn })
    public void onBackClick(View v) {
        finish();
    }

    /**
     * The name is shown as the screen title. Pass finished as true only when the ranking tab
     * should appear.
     */
    public static void startMatchDetailById(Context context, long id, String name, boolean finished) {
        Intent intent = new Intent(context, MyMatchDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(NAME, name);
        intent.putExtra(FINISHED, finished);
        context.startActivity(intent);
    }

    /**
     * The class is non-static so it can read id and finished. It must be constructed only after
     * onCreate has set them.
     */
    public class MatchPagerAdapter extends TabFragmentAdapter {

        public MatchPagerAdapter(FragmentManager fm) {
            super(fm);
            // Tabs appear in put order. With finished set to true, the order is ranking, voucher,
            // introduction. With it set to false, only voucher and introduction appear.
            if (finished) {
                put("赛事排行", MyMatchResultListFragment.createInstance(id));
            }
            put("参赛凭证", VoucherFragment.newInstance(id));
            put("活动介绍", ActivityIntroduceFragment.createInstance(id));
        }
    }
}
