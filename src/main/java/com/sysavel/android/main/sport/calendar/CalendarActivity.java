/*
 * A calendar screen offers four pages, for year, month, week and day, in a ViewPager, with a
 * RadioGroup of tabs that picks the page. onCreate binds the views, builds a DateTimeAdapter that
 * holds one fragment per page, and attaches the tab listener. The listener maps each checked tab
 * id to a pager index, so the order of its cases must match the order in which the adapter adds
 * its fragments. The back view finishes the activity.
 */
package com.sysavel.android.main.sport.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavel.android.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends AppCompatActivity {

    @BindView(R.id.tab_layout)
    RadioGroup mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private DateTimeAdapter mDateTimeAdapter;

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Indices follow the order in DateTimeAdapter's constructor: 0 year, 1 month, 2 week,
            // 3 day. A checked id matching no case leaves the current page unchanged.
            switch (checkedId) {
                case R.id.year_view:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.month_view:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.week_view:
                    mViewPager.setCurrentItem(2);
                    break;
                case R.id.day_view:
                    mViewPager.setCurrentItem(3);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_calendar_act);
        // Binding must come before the next lines, because until then mViewPager and mTabLayout
        // are null.
        ButterKnife.bind(this);

        mDateTimeAdapter = new DateTimeAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mDateTimeAdapter);
        // A limit of 10 is above the four pages, so the pager keeps every page alive rather than
        // tearing down pages that scroll away.
        mViewPager.setOffscreenPageLimit(10);
        mTabLayout.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    class DateTimeAdapter extends FragmentPagerAdapter {

        /**
         * Each fragment is created once with the adapter, and getItem hands back these same
         * instances by position.
         */
        private List<Fragment> mFragments = new ArrayList<>();

        public DateTimeAdapter(FragmentManager fm) {
            super(fm);
            mFragments.add(new YearFragment());
            mFragments.add(new MonthFragment());
            mFragments.add(new WeekFragment());
            mFragments.add(new DayFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }
}
