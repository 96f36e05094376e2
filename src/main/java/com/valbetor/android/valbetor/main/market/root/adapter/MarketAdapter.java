/*
 * Supplies a view pager with a list of fragments and their tab titles; updateData replaces both
 * together and then calls notifyDataSetChanged so the pager rereads the count.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MarketAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private String[] titles;

    public MarketAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void updateData(List<Fragment> fragments, String[] titles){
        this.fragments = fragments;
        this.titles = titles;
        this.notifyDataSetChanged();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed by the same position as fragments, so it needs at least as many
        // entries as the fragment list.
        return titles[position];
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
