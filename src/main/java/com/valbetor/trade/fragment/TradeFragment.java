/*
 * Hosts the trading screen's HK, US, A and simulation pages in a ViewPager, with a separate tab
 * header that the host gets through getTitleTab. Setup depends on a buying-power request. initData
 * calls fetchFundBuy, and its response sets hasStoreMoney and then rebuilds every page, which
 * decides which fragment serves the A page. The page-change listener and the tab header are
 * attached only on the first rebuild. The pager and the header keep each other in step through the
 * static currentTab and the clickSwitch flag. EventBus handlers on the main thread refresh the
 * visible page, pass on a trade unlock, or jump to a given page.
 */
package com.valbetor.trade.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.NoScrollViewPager;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.TradeMainPagerAdapter;
import com.valbetor.trade.event.TradeRefreshEvent;
import com.valbetor.trade.vo.FundBuyVo;
import com.valbetor.trade.widget.TraTabsFragmentView;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TradeFragment extends BaseFragment {
    public static final int TAG_HK = 0;
    public static final int TAG_US = 1;
    public static final int TAG_A = 2;
    public static final int TAG_SIMULATION = 3;
    /**
     * Static, so every instance shares the last selected index. It holds a pager index, which for
     * the simulation page is 3 when the A page exists and 2 when it does not.
     */
    public static int currentTab;
    private NoScrollViewPager viewPager;
    private TraTabsFragmentView tabsView;
    private TradeMainPagerAdapter adapter;
    private TradeHkFragment hkFragment;
    private TradeUSFragment usFragment;
    private TradABaseFragment aFragment;
    private SimulationFragment simulationFragment;

    /**
     * Cleared while onPageSelected checks a header tab. Any tab callback fired from that path then
     * records currentTab without calling setCurrentItem back into the pager.
     */
    private boolean clickSwitch = true;
    private boolean isAddListener = false;//防止重复添加页面切换监听
    /**
     * Filled from the buying-power response before the pages are built. With no bound trade
     * account, true selects TradAOpenFragment and false selects TradeAFragment.
     */
    private boolean hasStoreMoney;
    /**
     * False until the first code-2 TradeRefreshEvent. That first event re-fetches and rebuilds the
     * pages; later ones only refresh the visible page.
     */
    private boolean isRefresh;


    /**
     * Each header callback records a pager index in currentTab and moves the pager to it, but only
     * when the change came from a tap and not from onPageSelected.
     */
    private void initTabs() {
        tabsView = new TraTabsFragmentView(activity, getString(R.string.tra_tab_hk),
                getString(R.string.tra_tab_us), getString(R.string.tra_tab_a), getString(R.string.tra_tab_simulation)) {
            @Override
            public void leftTabSelected() {
                currentTab = 0;
                if (clickSwitch)
                    viewPager.setCurrentItem(TAG_HK);
            }

            @Override
            public void centerTabSelected() {
                currentTab = 1;
                if (clickSwitch)
                    viewPager.setCurrentItem(TAG_US);
            }

            @Override
            public void center2TabSelected() {
                currentTab = 2;
                if (clickSwitch)
                    viewPager.setCurrentItem(TAG_A);
            }

            @Override
            public void rightTabSelected() {
                // Without isZht the A page is not in the adapter, so the simulation page sits at
                // index 2. For example, a non-isZht user tapping the right tab records 2 and lands
                // on simulation.
                if (UserInfoManager.isZht()) {
                    currentTab = 3;
                    if (clickSwitch)
                        viewPager.setCurrentItem(TAG_SIMULATION);
                } else {
                    currentTab = 2;
                    if (clickSwitch)
                        viewPager.setCurrentItem(TAG_A);
                }
            }
        };
        tabsView.updateTheme();
    }

    /**
     * Every call makes a new adapter and new child fragments. Any references taken before a
     * rebuild no longer match what the pager shows.
     */
    private void initViewPage(int selectPosition) {
        if (!isAdded()) return;
        adapter = new TradeMainPagerAdapter(getChildFragmentManager());
        List<Fragment> list = new ArrayList<>();

        hkFragment = new TradeHkFragment();
        hkFragment.setCurrencyType(2);
        list.add(hkFragment);
        usFragment = new TradeUSFragment();
        usFragment.setCurrencyType(1);
        list.add(usFragment);
        // The account counts as bound only when the code is non-empty and isBindTrade is true for
        // this activity.
        if (!TextUtils.isEmpty(UserInfoManager.getBcanCode()) && UserInfoManager.isBindTrade(activity)) {
            // 已绑定交易账号
            aFragment = new TradeAFragment();
        } else {
            if (!hasStoreMoney) {
                // 未绑定交易账号 & 未存入资金
                aFragment = new TradeAFragment();
            } else {
                // 未绑定交易账号 & 已存入资金
                aFragment = new TradAOpenFragment();
            }
        }
        // aFragment is always created and typed, even when it is left out of the list. refreshView
        // and the event handler check isZht before they touch it.
        aFragment.setCurrencyType(0);

        // 仅isZht用户显示A股Tab
        if (UserInfoManager.isZht()) {
            list.add(aFragment);
        }

        // The list ends with four pages for isZht users (HK 0, US 1, A 2, simulation 3) and three
        // otherwise (HK 0, US 1, simulation 2).
        simulationFragment = new SimulationFragment();
        list.add(simulationFragment);
        adapter.setData(list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectPosition);
        // A limit of 4 covers every page in both layouts, so no page is destroyed when it scrolls
        // off screen.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void initData() {
        fetchFundBuy();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.tra_base_fragment;
    }

    @Override
    protected void initView(View view) {
        isNeedEventBus = true;
        UserInfoManager.setTradeUnlockTime(-1);
        viewPager = view.findViewById(R.id.viewPager);
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        if (tabsView == null) return;
        tabsView.updateTheme();
    }

    /**
     * Builds the header lazily, because the host may ask for it before the first response. The
     * first initViewPage call runs initTabs again and replaces this instance.
     */
    public View getTitleTab() {
        if (tabsView != null) return tabsView;
        initTabs();
        return tabsView;
    }

    /**
     * Rebuilds the pages on index 0 after every buying-power response. isAddListener makes the
     * listener and initTabs run only once, so repeated fetches don't stack listeners.
     */
    private void initViewPage() {
        if (!isAdded()) return;
        initViewPage(0);
        if (isAddListener) {
            return;
        }
        isAddListener = true;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same index mapping as refreshView: index 2 means A for isZht users and
                // simulation otherwise.
                currentTab = position;
                clickSwitch = false;
                if (1 == position) {
                    tabsView.tab_us.setChecked(true);
                    usFragment.onRefreshView();
                } else if (position == 0) {
                    tabsView.tab_hk.setChecked(true);
                    hkFragment.onRefreshView();
                } else if (2 == position) {
                    if (UserInfoManager.isZht()) {
                        tabsView.tab_a.setChecked(true);
                        aFragment.onRefreshView();
                    } else {
                        tabsView.tab_simulation.setChecked(true);
                    }
                } else if (3 == position) {
                    tabsView.tab_simulation.setChecked(true);
                }
                clickSwitch = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initTabs();
    }

    /**
     * The rebuild happens in the fetch callback, which assigns hasStoreMoney again from the
     * response.
     */
    public void updateAfragment(boolean hasStore) {
        hasStoreMoney = hasStore;
        fetchFundBuy();
    }

    /**
     * Refreshes only the visible page and does not rebuild anything. Index 2 resolves the same way
     * as in the tab mapping.
     */
    private void refreshView() {
        if (viewPager.getCurrentItem() == 0) {
            hkFragment.onRefreshView();
        } else if (viewPager.getCurrentItem() == 1) {
            usFragment.onRefreshView();
        } else if (viewPager.getCurrentItem() == 2) {
            if (UserInfoManager.isZht()) {
                aFragment.onRefreshView();
            } else {
                simulationFragment.onRefreshView();
            }
        } else if (viewPager.getCurrentItem() == 3) {
            simulationFragment.onRefreshView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeRefreshEvent event) {
        // Ignored while the fragment is detached or hidden. Pager swiping is turned on only for a
        // bound trade account.
        if (isAdded() && isVisible()) {
            if (viewPager != null)
                viewPager.setSlide(UserInfoManager.isBindTrade(activity));
            if (event.getCode() == 1) {
                refreshView();
            } else if (event.getCode() == 2) {
                // The first unlock fetches and rebuilds the pages and shows the A tab; later
                // unlocks only refresh the visible page.
                if (isRefresh) {
                    refreshView();
                } else {
                    fetchFundBuy();
                    if (tabsView != null) tabsView.setShowTradA();
                    isRefresh = true;
                }
                // Only the current page is told about the unlock; the simulation page has no branch.
                if (viewPager.getCurrentItem() == 0) {
                    hkFragment.onUnLockTrade();
                } else if (viewPager.getCurrentItem() == 1) {
                    usFragment.onUnLockTrade();
                } else if (viewPager.getCurrentItem() == 2 && UserInfoManager.isZht()) {
                    aFragment.onUnLockTrade();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {
        // Position 3 exists only when the A page is present; otherwise the adapter holds three
        // pages.
        switch (event.method) {
            case 294:
                // 切换到港股Tab
                viewPager.setCurrentItem(0);
                break;
            case 305:
                // 切换到模拟Tab
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Sends only the session id. A null result or a nonzero flag sets hasStoreMoney to true, and a
     * zero flag sets it to false. Errors and parse exceptions set it to false. Every path ends in
     * initViewPage, so the pages are built even when the request fails.
     */
    public void fetchFundBuy() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(activity));
        JSONObject jsonParam = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_fund_buy_power"), jsonParam, new HttpResponseListener<FundBuyVo>() {
            @Override
            public void onSuccess(FundBuyVo result) {
                try {
                    if (result != null && result.getFundBuyPowerFlag() == 0) {
                        hasStoreMoney = false;
                    } else {
                        hasStoreMoney = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hasStoreMoney = false;
                }
                initViewPage();
            }

            @Override
            public void onErrorCode(ApiException e) {
                hasStoreMoney = false;
                initViewPage();
            }
        });
    }

    /**
     * Null until the first buying-power response has built the pages.
     */
    public TradeHkFragment getHkFragment() {
        return hkFragment;
    }
}
