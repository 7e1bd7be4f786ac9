/*
 * Maps each pager position to a newly built main-page fragment. FragmentPagerAdapter calls getItem
 * only when no fragment exists yet for that position, so each page is normally created once.
 */
package com.sysavel.android.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sysavel.android.main.club.ClubFragment;
import com.sysavel.android.main.discover.ui.fragment.FragmentDiscover;
import com.sysavel.android.main.me.MeFragment;
import com.sysavel.android.main.moments.ui.fragment.FragmentMoments;
import com.sysavel.android.main.sport.SportFragment;

/**
 * The five main pages in bottom bar order: moments 0, discover 1, run 2, club 3, me 4.
 */
public class MainPageAdapter extends FragmentPagerAdapter {

    public MainPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentMoments();
            case 1:
                return new FragmentDiscover();
            case 2:
                return new SportFragment();
            case 3:
                return new ClubFragment();
            // Any position past 3, not only 4, yields the me page.
            default:
                return new MeFragment();
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of pages the switch above tells apart.
        return 5;
    }
}
