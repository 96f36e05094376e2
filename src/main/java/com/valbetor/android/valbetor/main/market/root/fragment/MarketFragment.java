/*
 * Hosts the market tabs in a ViewPager: OptionalStockFragment at position 0, the HK, USNew, A,
 * SHHK and SZHK quotation fragments at 1 to 5, and a digital currency page at 6 that setRefreshing
 * adds or removes. currentPage tracks the selected tab and is the value that hideCurrentPage,
 * showCurrentPage, resumeCurrentPage and pauseCurrentPage switch on, so the positions in those
 * switches must follow the order in which initData adds fragments. initViews must run before
 * initData, because initData uses the pager and tab strip that initViews looks up. refreshData
 * asks the presenter for the display switch.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.adapter.MarketAdapter;
import com.valbetor.android.valbetor.main.market.root.presenter.MarketPresenter;
import com.valbetor.android.valbetor.main.market.root.view.IMarketView;
import com.valbetor.android.valbetor.main.market.root.view.PagerSlidingTabStrip;
import com.valbetor.android.valbetor.main.optional.fragment.OptionalStockFragment;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情市场首页
 */
public class MarketFragment extends BaseFragment implements IMarketView{
    
    private ViewPager viewPager;
    private MarketAdapter pagerAdapter;
    private MarketMainQuotationFragmentHK hkFragment;
    private MarketMainQuotationFragmentUSNew usFragment;
    private MarketMainQuotationFragmentA aFragment;
    private MarketMainQuotationFragmentSHHK shhkFragment;
    private MarketMainQuotationFragmentSZHK szhkFragment;
    private MarketDigitalCurrencyFragment digitalFragment;
    private PagerSlidingTabStrip tabStrip;
    private OptionalStockFragment optionalFragment;
    private View rootView;
    private List<Fragment> fragments;
    /**
     * Index of the selected tab; it starts at 0 to match the pager's first page.
     */
    private int currentPage = 0;
    /**
     * Grows to the furthest tab visited so pages already shown stay alive.
     */
    private int offscreenLimit = 1;

    private View headerLine;
    private View headerLine2;
    private MarketPresenter presenter;



    @Override
    protected int getLayoutId() {
        return R.layout.main_market_page;
    }

    @Override
    protected void initViews(View mRootView) {
        this.rootView = mRootView;
        this.presenter = new MarketPresenter(this);
        this.viewPager = (ViewPager) mRootView.findViewById(R.id.market_view_pager);
        this.tabStrip = (PagerSlidingTabStrip) mRootView.findViewById(R.id.tabs);
        this.headerLine = mRootView.findViewById(R.id.header_line);
        this.headerLine2 = mRootView.findViewById(R.id.header_line2);

        // Must come after viewPager is looked up, because addPageChangeListener registers on it.
        addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: with the limit at 1, selecting tab 4 raises it to 4, so up to four
                // pages on each side are kept; going back to tab 2 leaves it at 4.
                if (position > offscreenLimit) {
                    offscreenLimit = position;
                    viewPager.setOffscreenPageLimit(offscreenLimit);
                }
                // The outgoing page is handled while currentPage still holds the old index, and
                // the incoming one after the update; the activity is told the new index last.
                hideCurrentPage();
                currentPage = position;
                showCurrentPage();
                ((MainActivity) baseActivity).onMarketPageSelected(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Runs for the tab being left and calls that tab's onFragmentVisible. Position 0 has no case,
     * and position 6 is checked for null because the digital tab exists only after setRefreshing
     * creates it.
     */
    private void hideCurrentPage() {
        switch (currentPage) {
            case 1:
                hkFragment.onFragmentVisible();
                break;
            case 2:
                usFragment.onFragmentVisible();
                break;
            case 3:
                aFragment.onFragmentVisible();
                break;
            case 4:
                shhkFragment.onFragmentVisible();
                break;
            case 5:
                szhkFragment.onFragmentVisible();
                break;
            case 6:
                if (digitalFragment != null) {
                    digitalFragment.onFragmentVisible();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Runs for the tab being entered and calls that tab's onFragmentInvisible, with the same cases
     * as hideCurrentPage.
     */
    private void showCurrentPage() {
        switch (currentPage) {
            case 1:
                hkFragment.onFragmentInvisible();
                break;
            case 2:
                usFragment.onFragmentInvisible();
                break;
            case 3:
                aFragment.onFragmentInvisible();
                break;
            case 4:
                shhkFragment.onFragmentInvisible();
                break;
            case 5:
                szhkFragment.onFragmentInvisible();
                break;
            case 6:
                if (digitalFragment != null) {
                    digitalFragment.onFragmentInvisible();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order in which fragments are added here fixes the tab positions used by every switch in
     * this class, and it must match the titles array.
     */
    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        hkFragment = new MarketMainQuotationFragmentHK();
        optionalFragment = new OptionalStockFragment();
        usFragment = new MarketMainQuotationFragmentUSNew();
        aFragment = new MarketMainQuotationFragmentA();
        shhkFragment = new MarketMainQuotationFragmentSHHK();
        szhkFragment = new MarketMainQuotationFragmentSZHK();
        fragments.add(optionalFragment);
        fragments.add(hkFragment);
        fragments.add(usFragment);
        fragments.add(aFragment);
        fragments.add(shhkFragment);
        fragments.add(szhkFragment);

        String[] titles = getResources().getStringArray(R.array.market_navi_titles);
        pagerAdapter = new MarketAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // Starts at 1, keeping only neighbouring pages alive until onPageSelected raises it.
        viewPager.setOffscreenPageLimit(offscreenLimit);
        tabStrip.setViewPager(viewPager);
    }


    /**
     * viewPager must already be set when this is called.
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Does nothing until initViews has created the presenter.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.loadDisplaySwitch(baseActivity);
        }
    }

    /**
     * 后台数据加载
     */
    public void resumeCurrentPage() {
        // isDataInitialized keeps this from running before initData has created the child
        // fragments. Auto-loading is turned on for the selected tab only; position 6 falls to
        // default and gets no call.
        if (isDataInitialized) {
            switch (currentPage) {
                case 0:
                    optionalFragment.setAutoLoadEnabled(true);
                    optionalFragment.onFragmentInvisible();
                    break;
                case 1:
                    hkFragment.setAutoLoadEnabled(true);
                    hkFragment.onFragmentInvisible();
                    break;
                case 2:
                    usFragment.setAutoLoadEnabled(true);
                    usFragment.onFragmentInvisible();
                    break;
                case 3:
                    aFragment.setAutoLoadEnabled(true);
                    aFragment.onFragmentInvisible();
                    break;
                case 4:
                    shhkFragment.setAutoLoadEnabled(true);
                    shhkFragment.onFragmentInvisible();
                    break;
                case 5:
                    szhkFragment.setAutoLoadEnabled(true);
                    szhkFragment.onFragmentInvisible();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关闭后台数据加载
     */
    public void pauseCurrentPage() {
        // The reverse of resumeCurrentPage: auto-loading is turned off and the selected tab gets
        // onFragmentVisible. Position 6 is skipped here too.
        if (isDataInitialized) {
            switch (currentPage) {
                case 0:
                    optionalFragment.setAutoLoadEnabled(false);
                    optionalFragment.onFragmentVisible();
                    break;
                case 1:
                    hkFragment.setAutoLoadEnabled(false);
                    hkFragment.onFragmentVisible();
                    break;
                case 2:
                    usFragment.setAutoLoadEnabled(false);
                    usFragment.onFragmentVisible();
                    break;
                case 3:
                    aFragment.setAutoLoadEnabled(false);
                    aFragment.onFragmentVisible();
                    break;
                case 4:
                    shhkFragment.setAutoLoadEnabled(false);
                    shhkFragment.onFragmentVisible();
                    break;
                case 5:
                    szhkFragment.setAutoLoadEnabled(false);
                    szhkFragment.onFragmentVisible();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Every colour comes from the theme, so the page, the tab strip and both divider lines
        // follow a theme switch.
        rootView.setBackgroundColor(ThemeResolver.getThemeColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR));
        // tab
        int tab_bg_color = ThemeResolver.getThemeColor(getContext(), ThemeItems.TAB_BAR_BG);
        tabStrip.setBackgroundColor(tab_bg_color);
        int tab_txt_pressed_color = ThemeResolver.getThemeColor(getContext(), ThemeItems.TAB_SELECTED_TXT_COLOR);
        tabStrip.setSelectTabTextColors(tab_txt_pressed_color);
        int tab_txt_normal_color = ThemeResolver.getThemeColor(getContext(), ThemeItems.TAB_NORMALLY_TXT_COLOR);
        tabStrip.setTextColor(tab_txt_normal_color);
        int tab_indicator_color = ThemeResolver.getThemeColor(getContext(), ThemeItems.TAB_INDICATOR_COLOR);
        tabStrip.setIndicatorColor(tab_indicator_color);
        headerLine.setBackgroundColor(ThemeResolver.getThemeColor(getContext(), ThemeItems.COMMON_LINE_COLOR));
        headerLine2.setBackgroundColor(ThemeResolver.getThemeColor(getContext(), ThemeItems.COMMON_LINE_COLOR));
    }

    /**
     * Adds the digital tab when digitalEnable is true and removes it when false, switching between
     * the two title arrays so the titles keep matching the pages. The fragment is created once and
     * reused on later adds. A false value before the tab was ever created finds no match and
     * changes nothing. Any exception is logged rather than thrown.
     */
    @Override
    public void setRefreshing(boolean digitalEnable) {
        try {
            if (digitalEnable) {
                if (digitalFragment == null) {
                    digitalFragment = new MarketDigitalCurrencyFragment();
                    fragments.add(digitalFragment);
                    String[] titles = getResources().getStringArray(R.array.market_navi_digital_titles);
                    pagerAdapter.updateData(fragments, titles);
                    // With seven pages, a limit of 6 keeps every page alive.
                    viewPager.setOffscreenPageLimit(6);
                    tabStrip.notifyDataSetChanged();
                } else  if (!fragments.contains(digitalFragment)){
                    fragments.add(digitalFragment);
                    String[] titles = getResources().getStringArray(R.array.market_navi_digital_titles);
                    pagerAdapter.updateData(fragments, titles);
                    viewPager.setOffscreenPageLimit(6);
                    tabStrip.notifyDataSetChanged();
                }
            } else if (fragments.contains(digitalFragment)){
                // If the digital tab is showing, the pager moves to tab 5 before the page is
                // removed, so it is not left on a position that no longer exists.
                if (currentPage == 6) {
                    viewPager.setCurrentItem(5);
                }

                fragments.remove(digitalFragment);
                String[] titles = getResources().getStringArray(R.array.market_navi_titles);
                pagerAdapter.updateData(fragments, titles);
                // Six pages remain, and a limit of 5 keeps them all alive.
                viewPager.setOffscreenPageLimit(5);
                tabStrip.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("addDigitalFragment", "addDigitalFragment: " + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
