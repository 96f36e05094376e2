/*
 * Pager adapter that serves a fixed, caller-supplied list of fragments and a parallel array of
 * titles by position.
 */
package com.valbetor.trade.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbetor.android.valbetor.trade.adapter.MyFragmentPagerAdapter;

import java.util.List;

public class TradePageAdapter extends MyFragmentPagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    public TradePageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public String getItemKey(int position) {
        // The key is the fragment's class name, so two fragments of the same class get the same
        // key.
        return fragments.get(position).getClass().getName();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this index throws.
        return titles[position] ;
    }

}
