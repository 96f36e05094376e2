/*
 * Adapts the HK trade page for the US account. It builds five child pages (HoldFragment,
 * EntrustFragment, TradeHistoryFragment, CapitalFlowFragment, StockFlowFragment) under a tab strip
 * that has no ViewPager, and it refreshes them with this page's currencyType. addFragments creates
 * the children once, passing currencyType as fund_account_type, and adds them to the trade_page
 * container. The tab listener then shows and refreshes a child by index, and the capital-flow tab
 * first requires a trade unlock.
 */
package com.valbetor.trade.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valbetor.common.widget.PagerSlidingTabNOViewPager;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;

import java.util.ArrayList;
import java.util.List;

public class TradeUSFragment extends TradeHkFragment {

    @Override
    protected void addFragments() {
        // Each child is created once and appended only if it is absent, so a repeated call adds no
        // duplicate entries. The append order 0 to 4 is what the index-based casts in
        // refreshCurrentFragment rely on.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        bmpLayout.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        // TradeFragment sets currencyType to 1 for this page, so every child receives 1 here.
        bundle.putInt("fund_account_type", currencyType);
        if (holdFragment == null) {
            holdFragment = new HoldFragment();
            holdFragment.setArguments(bundle);
            fragments.add(holdFragment);
        } else if (!fragments.contains(holdFragment)) {
            fragments.add(holdFragment);
        }

        if (entrustFragment == null) {
            entrustFragment = new EntrustFragment();
            entrustFragment.setArguments(bundle);
            fragments.add(entrustFragment);
        } else if (!fragments.contains(entrustFragment)) {
            fragments.add(entrustFragment);
        }

        if (tradeHistoryFragment == null) {
            tradeHistoryFragment = new TradeHistoryFragment();
            tradeHistoryFragment.setArguments(bundle);
            fragments.add(tradeHistoryFragment);
        } else if (!fragments.contains(tradeHistoryFragment)) {
            fragments.add(tradeHistoryFragment);
        }

        if (capitalFlowFragment == null) {
            capitalFlowFragment = new CapitalFlowFragment();
            capitalFlowFragment.setArguments(bundle);
            fragments.add(capitalFlowFragment);
        } else if (!fragments.contains(capitalFlowFragment)) {
            fragments.add(capitalFlowFragment);
        }

        if (stockFlowFragment == null) {
            stockFlowFragment = new StockFlowFragment();
            stockFlowFragment.setArguments(bundle);
            fragments.add(stockFlowFragment);
        } else if (!fragments.contains(stockFlowFragment)) {
            fragments.add(stockFlowFragment);
        }
        List<String> strings = new ArrayList<>();
        // The count placeholders start at "0" until updateTradeTitle fills in real counts.
        strings.add(getString(R.string.tra_hold_info2, "0"));
        strings.add(getString(R.string.tra_entrust2, "0"));
        strings.add(getString(R.string.tra_entrust_his));
        strings.add(getString(R.string.tra_capital_flow));
        strings.add(getString(R.string.tra_stock_flow));

        tabs.setTitles(strings);
        tabs.setTabSelectedListener(tabSelectedListener2);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(R.id.trade_page, fragment);
        }
        // Lets the transaction go through even if state has already been saved; in that case it is
        // not kept across a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Both branches hide bmpLayout, so it stays hidden whatever tab is chosen.
     */
    protected PagerSlidingTabNOViewPager.ITabSelectedListener tabSelectedListener2 = tab -> {
                currentTab = tab;
                if (currentTab == 0) {
                    bmpLayout.setVisibility(View.GONE);
                } else {
                    bmpLayout.setVisibility(View.GONE);
                }
                showFragment(currentTab);
                // Index 3 is CapitalFlowFragment. It refreshes directly only once trade is
                // unlocked; otherwise unlockAndRefreshCurrent runs first.
                if (currentTab == 3) {
                    if (TradeUtil.isUnlockTrade(activity)) {
                        refreshCurrentFragment();
                    } else
                        unlockAndRefreshCurrent();
                } else
                    refreshCurrentFragment();
            }
    ;

    @Override
    protected void refreshCurrentFragment() {
        // An empty list or an out-of-range tab does nothing. For example, currentTab 5 with five
        // fragments fails the check.
        if (fragments == null || fragments.size() < 1) return;
        if (currentTab <= fragments.size() - 1) {
            switch (currentTab) {
                case 0:
                    ((HoldFragment) fragments.get(currentTab)).refresh(currencyType);
                    break;
                case 1:
                    ((EntrustFragment) fragments.get(currentTab)).refresh(currencyType);
                    break;
                case 2:
                    ((TradeHistoryFragment) fragments.get(currentTab)).refresh(currencyType);
                    break;
                case 3:
                    ((CapitalFlowFragment) fragments.get(currentTab)).refresh(currencyType);
                    break;
                case 4:
                    ((StockFlowFragment) fragments.get(currentTab)).refresh(currencyType);
                    break;
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }


    @Override
    public void updateTradeTitle(int mPositionCount, int mEntrustCount, int mAllEntrustCount, int mEntrustHistoryCount) {
        // A value of -1 leaves that title unchanged. For example, (3, -1, 7, 2) sets the holdings
        // title with "3" and leaves the entrust title as it was. The last two counts are not used
        // here.
        if (mPositionCount != -1)
            tabs.updateTitle(getString(R.string.tra_hold_info2, String.valueOf(mPositionCount)), 0);
        if (mEntrustCount != -1)
            tabs.updateTitle(getString(R.string.tra_entrust2, String.valueOf(mEntrustCount)), 1);
    }
}
