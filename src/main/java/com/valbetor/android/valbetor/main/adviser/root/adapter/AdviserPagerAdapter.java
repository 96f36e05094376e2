/*
 * Serves a fixed list of fragments to a ViewPager, with page i being fragments.get(i).
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AdviserPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public AdviserPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
