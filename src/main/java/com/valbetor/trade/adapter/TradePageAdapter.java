package com.valbetor.trade.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The caller fills fragments and titles. titles needs one entry per fragment, because getPageTitle
 * indexes it by position.
 */
public class TradePageAdapter extends MyFragmentPagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    @Override
    public String getFragmentClassName(int position) {
        return fragments.get(position).getClass().getName();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position] ;
    }

}
