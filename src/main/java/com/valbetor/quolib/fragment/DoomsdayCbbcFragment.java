/*
 * Hosts two DoomdaysListFragment pages in a ViewPager with a tab indicator above them. initView
 * binds the views and hands the title array to TabIndicatorHelper. It then builds both pages, with
 * CBBC_TYPE 1 and 2, and sets the pager's adapter. initData does nothing.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.tabindicator.TabIndicatorHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 牛熊证
 */

public class DoomsdayCbbcFragment extends BaseFragment {
    public IpoPagerAdapter pagerAdapter;
    public List<BaseFragment> fragments;
    @BindView(R2.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R2.id.viewPager)
    public ViewPager viewPager;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_doomsday;
    }

    /**
     * No loading happens here, because each child list fetches its own data.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView(View parentView) {
        ButterKnife.bind(this, parentView);
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.doomsdat_title));
        bindTitles(titles);
        setupViewPager();
    }

    public final void setupViewPager() {
        // CBBC_TYPE must be present and not -1, or the child finishes the activity. The values 1
        // and 2 select the two list types.
        DoomdaysListFragment fragment1 = new DoomdaysListFragment();
        Bundle b1 = new Bundle();
        b1.putInt("CBBC_TYPE", 1);
        fragment1.setArguments(b1);

        DoomdaysListFragment fragment2 = new DoomdaysListFragment();
        Bundle b2 = new Bundle();
        b2.putInt("CBBC_TYPE", 2);
        fragment2.setArguments(b2);

        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);

        // The child fragment manager ties both pages to this fragment's lifecycle.
        pagerAdapter = new IpoPagerAdapter(getChildFragmentManager());
        // The titles are read from the same array as in initView, so title i labels page i: the
        // first is for type 1 and the second for type 2.
        String[] titleArray = getResources().getStringArray(R.array.doomsdat_title);
        pagerAdapter.setFragmentsAndTitles(fragments, Arrays.asList(titleArray));

        viewPager.setAdapter(pagerAdapter);
    }

    public final void bindTitles(List<String> titles) {

        // Called before setupViewPager, so the pager has no adapter yet when the tabs are attached
        // to it.
        TabIndicatorHelper.Companion.getInstance().bindViewPagerTabs(titles, viewPager, magicIndicator);
    }
}
