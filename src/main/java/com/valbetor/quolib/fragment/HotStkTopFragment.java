/*
 * Hosts two HotStkFragment pages, HK and US, in a ViewPager, with tab titles from a string array,
 * and links a SlidingTabLayout to the pager. Data loading is left to the child fragments, so
 * initData is empty. updateTheme recolors the background, the unselected tab text, the tab bar and
 * the divider.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.HotPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotStkTopFragment extends BaseFragment {

    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public List<BaseFragment> fragments;
    public RelativeLayout contentLayout;
    public FrameLayout tabContainer;
    public View tabLine;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_hot_stk_top;
    }

    @Override
    public void initView(View contentView) {
        viewPager = contentView.findViewById(R.id.news_tab_view_pager);
        fragments = new ArrayList<>();
        // The page order has to match the order of the titles in hot_stk_top_text.
        fragments.add(HotStkFragment.newInstance("HK"));
        fragments.add(HotStkFragment.newInstance("US"));
        HotPagerAdapter adapter = new HotPagerAdapter(getChildFragmentManager());
        adapter.setFragmentsAndTitles(fragments, Arrays.asList(getResources().getStringArray(R.array.hot_stk_top_text)));
        viewPager.setAdapter(adapter);
        // The tab layout reads the pager's adapter, so it is set up only after setAdapter.
        setupTabLayout(contentView);
        contentLayout = contentView.findViewById(R.id.news_pager_content);
        tabLine = contentView.findViewById(R.id.news_tab_line);
        tabContainer = contentView.findViewById(R.id.fl_tab_layout);
    }

    public final void setupTabLayout(View contentView) {
        tabLayout = contentView.findViewById(R.id.news_pager_tabs_2);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Uses views found in initView, so it needs initView to have run.
        contentLayout.setBackgroundColor(bgColor);
        tabLayout.setTextUnselectColor(textColor);
        tabContainer.setBackgroundColor(foregroundColor);
        tabLine.setBackgroundColor(lineColor);
    }
}
