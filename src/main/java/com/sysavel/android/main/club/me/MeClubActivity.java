/*
 * Builds a three-tab screen. onCreate binds the views, fills a TabFragmentAdapter with titled
 * fragments in tab order, sets it on the ViewPager and then links the TabLayout. The TabLayout
 * takes its labels from the adapter's page titles.
 */
package com.sysavel.android.main.club.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;
import com.sysavel.android.common.widget.pager.TabFragmentAdapter;
import com.sysavel.android.main.club.me.club.MeClubFragment;
import com.sysavel.android.main.club.me.dynamic.ClubDynamicFragment;
import com.sysavel.android.main.club.me.match.ClubMatchFragment;

/**
 * The user's own club: three tabs, the club home page, the club's posts and the company matches.
 */
public class MeClubActivity extends AppCompatActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * No NEW_TASK flag is added, so the context should be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MeClubActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_me_act);
        ButterKnife.bind(this);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        // Put order is tab order, and the strings here are the tab texts.
        adapter.put("俱乐部", MeClubFragment.createInstance());
        adapter.put("动态", new ClubDynamicFragment());
        adapter.put("赛事", new ClubMatchFragment());
        viewPager.setAdapter(adapter);
        // Must come after setAdapter, because setupWithViewPager reads the pager's current adapter
        // to create the tabs.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.back_view)
    public void onBackClick() {
        // Public so the view binding can call it from the back view's click listener.
        finish();
    }
}
