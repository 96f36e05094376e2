package com.valbetor.quolib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The fintech pages (US, HK), one fragment each, in the order given.
 */
public class FinTechPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public FinTechPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
