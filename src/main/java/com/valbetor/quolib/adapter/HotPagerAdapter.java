/*
 * Serves a fixed set of fragments and matching tab titles to a ViewPager through
 * FragmentStatePagerAdapter, with both lists supplied together by setFragmentsAndTitles.
 */
package com.valbetor.quolib.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valbetor.common.base.BaseFragment;

import java.util.List;

public class HotPagerAdapter extends FragmentStatePagerAdapter {

    public List<BaseFragment> fragments;
    public List<String> titles;

    public HotPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public BaseFragment getItem(int position) {
        // Returns the stored instance, so the pager gets the same fragment object each time it
        // asks for a position.
        return fragments.get(position);
    }

    /**
     * Must run before the pager calls getCount, since fragments starts null; titles is read by the
     * same index, so it needs at least as many entries as fragments. It does not notify the pager.
     */
    public void setFragmentsAndTitles(List<BaseFragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // fragments are kept, nothing is destroyed here
    }
}
