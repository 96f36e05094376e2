/*
 * Feeds a ViewPager from a caller-supplied list of fragments. FragmentPagerAdapter calls getItem
 * only when that page's fragment is not already held by the FragmentManager, so changing the list
 * later does not replace pages that already exist.
 */
package com.valbetor.android.valbetor.main.optional.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OptionalFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public OptionalFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, and the page count follows its size.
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
