/*
 * Holds page titles and fragments in two lists that put() always grows together, so one index
 * names both a page and its tab label. The pager asks for pages and the TabLayout asks for labels
 * by that index.
 */
package com.sysavel.android.common.widget.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in the order they are put; each title is the page title a TabLayout shows. Titles may
 * repeat.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void put(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
        // Without this, a ViewPager that already holds the adapter sees the page count change
        // unannounced and throws.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
