/*
 * Builds the matches screen. onCreate inflates the layout, binds the tab strip and pager, fills a
 * fragment adapter with two titled pages and links the tabs to the pager. The back button finishes
 * the activity.
 */
package com.sysavel.android.main.me.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.pager.TabFragmentAdapter;
import com.sysavel.android.main.me.match.active.ActiveMatchFragment;
import com.sysavel.android.main.me.match.finish.FinishMatchFragment;

/**
 * The user's matches in two tabs: the ones still to be held and the finished ones.
 */
public class MatchActivity extends AppCompatActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_match_act);
        // Must follow setContentView, since the bound views are looked up in the content just set.
        ButterKnife.bind(this);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.put("进行中", new ActiveMatchFragment());
        adapter.put("已结束", new FinishMatchFragment());
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.back_btn)
    public void onBackClick(View v) {
        finish();
    }
}
