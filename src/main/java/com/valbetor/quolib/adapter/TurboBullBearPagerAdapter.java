package com.valbetor.quolib.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the warrant / bull-bear / inline-warrant screen; the list must be set through
 * setFragments before the pager asks for a count.
 */
public class TurboBullBearPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public TurboBullBearPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
