/*
 * Serves a fixed list of Fragments to a ViewPager through FragmentPagerAdapter, with page position
 * mapping directly to list index.
 */
package com.valbetor.android.valbetor.portfolio.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SquarePtfListAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference from the constructor, not copied; getItem and getCount both read it
     * directly.
     */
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
