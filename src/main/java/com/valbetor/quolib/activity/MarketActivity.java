/*
 * A title-bar screen whose ViewPager shows one page, a QuoMarketFragment, through a
 * QuoMainPagerAdapter.
 */
package com.valbetor.quolib.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.QuoMainPagerAdapter;
import com.valbetor.quolib.fragment.QuoMarketFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/quo/MarketActivity")
public class MarketActivity extends BaseTitleActivity {
    public ViewPager viewPager;
    public QuoMainPagerAdapter pagerAdapter;
    public QuoMarketFragment marketFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_market;
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(getString(R.string.quo_market_title));

        viewPager = (ViewPager)findViewById(R.id.viewPager);
        pagerAdapter = new QuoMainPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        marketFragment = new QuoMarketFragment();
        fragments.add(marketFragment);
        // The one-element list is given to the adapter before the adapter is set on the pager, so
        // the pager finds its single page when attached. Item 0 is then the only valid index.
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }
}
