/*
 * Feeds a caller-supplied fragment list, with titles in the same order, to MyFragmentPagerAdapter.
 * The page key is the fragment's class name. After setFragmentsAndTitles, a position whose class
 * is unchanged shows the fragment already added, and the new instance is not used. Two fragments
 * of the same class in one list share one tag and so resolve to one fragment.
 */
package com.valbetor.android.valbetor.trade.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class TradePageAdapter extends MyFragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public TradePageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Replaces both arrays and redraws. MyFragmentPagerAdapter reports every page as changed, so
     * all pages are looked up again by key.
     */
    public void setFragmentsAndTitles(List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this throws for the later
        // pages.
        return titles[position];
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public String getItemKey(int position) {
        // Keys by class name. For example, the same fragment class at any position maps to the
        // same tag in a given container.
        return fragments.get(position).getClass().getName();
    }
}
