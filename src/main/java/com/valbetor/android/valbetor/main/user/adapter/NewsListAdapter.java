/*
 * Feeds a ViewPager with a fixed list of fragments and matching tab titles, where titles[i] names
 * fragments.get(i).
 */
package com.valbetor.android.valbetor.main.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments  = new ArrayList<>();
    private String[] titles;
    public NewsListAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as no pages. titles needs at least as many entries as there
        // are fragments, or getPageTitle throws.
        return fragments == null?0:fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on each
        // notifyDataSetChanged, so it rebuilds all of them.
        return POSITION_NONE;
    }
}
