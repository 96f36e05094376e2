package com.valbetor.android.valbetor.portfolio.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages come from the caller's list as given. getItem and getCount follow that list, so it must
 * not change without the pager being told.
 */
public class SquarePtfListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    
    public SquarePtfListAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
