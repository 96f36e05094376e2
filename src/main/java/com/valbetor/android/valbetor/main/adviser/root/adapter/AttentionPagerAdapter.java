/*
 * Pages through a fixed list of fragments and titles each page with the entry at the same index of
 * the adviser_titles string array. That array must have at least as many entries as the list has
 * fragments.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.List;

public class AttentionPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private String[] titles;

    public AttentionPagerAdapter(Context context, FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.fragments = list;
        this.titles = context.getResources().getStringArray(R.array.adviser_titles);
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the caller's fragment instance as given; the pager asks for it only when that
        // page has no fragment yet.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
