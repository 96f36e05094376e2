/*
 * Serves a fixed list of fragments and tab titles to a ViewPager through
 * FragmentStatePagerAdapter. setFragmentsAndTitles must be called before the pager asks for the
 * count, items or titles, because those methods dereference the lists directly. destroyItem is
 * overridden to do nothing, so pages scrolled away are kept rather than removed.
 */
package com.valbetor.msg.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valbetor.common.base.BaseFragment;

import java.util.List;

/**
 * 消息中心PagerAdapter
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexed by position in parallel with titles; the two lists are expected to be the same
     * length.
     */
    public List<BaseFragment> fragments;
    public List<String> titles;
    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    public List<BaseFragment> getFragments(){
        return fragments;
    }

    /**
     * Only stores the lists; the pager sees the change only once its own data refresh runs.
     */
    public void setFragmentsAndTitles(List<BaseFragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles   = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * super is not called, so the fragment manager never removes or saves the state of a page's
     * fragment, and each fragment stays attached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 取消销毁fragment
    }
}
