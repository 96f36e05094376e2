package com.valbetor.quolib.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.QuoMainPagerAdapter;
import com.valbetor.quolib.widget.vo.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The markets page: Hong Kong, US, and the Shanghai and Shenzhen connects with Hong Kong, one tab
 * each; the tab bar and the pager follow each other.
 */
public class QuoMarketFragment extends BaseFragment {

    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public QuoMainPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_market;
    }

    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HKQuotationFragment());
        fragments.add(new USQuotationFragment());
        fragments.add(new SHHKQuotationFragment());
        fragments.add(new SZHKQuotationFragment());
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        int[] titles = {R.string.quo_market_hk_label, R.string.quo_market_us_label, R.string.quo_hk_sh_label, R.string.quo_hk_sz_label};
        for (int title : titles) {
            tabs.add(new TabEntity(getString(title), 0, 0));
        }
        tabLayout.setTabData(tabs);
        pagerAdapter = new QuoMainPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // Each page loads its own quotes, so only the neighbours stay alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }
}
