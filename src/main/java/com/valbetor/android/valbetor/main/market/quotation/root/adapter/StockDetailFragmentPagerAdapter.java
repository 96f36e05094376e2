/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter. The page
 * count and each page come straight from the list given to the constructor.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.List;

/**
 * stockdetail pager adpater
 */
public class StockDetailFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as the caller's list reference; a null list makes getCount throw.
     */
    List<BaseFragment> fragments = null;

    /**
     * @param fm
     */
    public StockDetailFragmentPagerAdapter(FragmentManager fm,
                                           List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.FragmentPagerAdapter#getItem(int)
     */
    @Override
    public Fragment getItem(int position) {
        // Position n returns the n-th fragment in the list with no bounds check.
        return fragments.get(position);
    }

}
