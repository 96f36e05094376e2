/*
 * Serves a ViewPager a list of fragment pages and their tab titles. Both lists are null until
 * setFragmentsAndTitles is called, so that call must come before the pager asks for a count, page
 * or title. Both lists are read at the same position, so they need the same order and length.
 */
package com.valbetor.ipo.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valbetor.common.base.BaseFragment;

import java.util.List;

public class IpoPagerAdapter extends FragmentStatePagerAdapter {

    public List<BaseFragment> fragments;
    public List<String> titles;

    public IpoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Pages are kept alive; nothing is destroyed here
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public BaseFragment getItem(int position) {
        // Returns the stored instance itself, so each position maps to one fixed fragment object.
        return fragments.get(position);
    }

    /**
     * Keeps the lists given, not copies. The pager learns of a change only through
     * notifyDataSetChanged.
     */
    public void setFragmentsAndTitles(List<BaseFragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs at least as many entries.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
