/*
 * Shows two child fragments, today's entrusts and holdings, in one frame and switches between them
 * with two header tabs. initData reads the stock from the arguments, builds both children, links
 * the entrust count listener to the header label and adds both to the frame in one transaction.
 * Clicking a tab restyles both headers and shows only the chosen child. Clicking the active tab
 * while the frame is visible collapses the frame instead. mCurrentTab is the index into
 * mFragmentList that the click handlers, switchFragment and refresh all share.
 */
package com.valbetor.trade.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日委托和持仓
 */
public class EntrustPositionFragment extends BaseFragment {

    private LinearLayout ll_today_entrust;
    private LinearLayout ll_hold;
    private LinearLayout records_root_view;

    private TextView tv_today_entrust;
    private TextView tv_hold;
    private FrameLayout frameLayout;
    private JFStockVo mJfStockVo;
    /**
     * Tab index: 0 is today's entrusts and 1 is holdings, matching the order in which children are
     * added to mFragmentList.
     */
    private int mCurrentTab = 0;
    private View v_divider;

    private List<BaseFragment> mFragmentList;

    /**
     * 隐藏fragments
     */
    private void hideFragments(FragmentTransaction transaction, Fragment f) {
        // Hides every child except f in the caller's transaction, so the show that follows leaves
        // exactly one child visible.
        if (mFragmentList != null && mFragmentList.size() >= 1) {
            for (Fragment fragment : mFragmentList) {
                if (fragment != null && fragment != f)
                    transaction.hide(fragment);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_entrust_position;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The same key is used to pass the stock on to the entrust child below.
            mJfStockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        }
        // Without a stock nothing is built and mFragmentList stays null, so the size guards make
        // refresh and switchFragment do nothing.
        if (mJfStockVo == null) return;
        mFragmentList = new ArrayList<>();
        TradeEntrustFragment tradeEntrustFragment = new TradeEntrustFragment();
        tradeEntrustFragment.setOnEntrustNumListener(new TradeEntrustFragment.EntrustNumListener() {
            @Override
            public void onEntrustNumChanged(int queryAllEntrustNumber, int queryingEntrustNumber) {
                // With no pending entrusts the label gets one number, 0. Otherwise it gets the
                // total and the pending count, e.g. 5 total with 2 pending passes "5" and "2".
                if (queryingEntrustNumber == 0) {
                    tv_today_entrust.setText(getString(R.string.tra_entrust2, String.valueOf(queryingEntrustNumber)));
                } else {
                    tv_today_entrust.setText(getString(R.string.trade_hold_entrust_all_nu_finish, String.valueOf(queryAllEntrustNumber), String.valueOf(queryingEntrustNumber)));
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", mJfStockVo);
        tradeEntrustFragment.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        // The holdings child gets the stock type, asset id and a from_where of 1 instead of the
        // whole stock object.
        bundle2.putInt("fund_account_type", mJfStockVo.getStkType());
        bundle2.putInt("from_where", 1);
        bundle2.putString("asset_id", mJfStockVo.getAssetId());

        HoldFragment holdFragment = new HoldFragment();
        holdFragment.setArguments(bundle2);

        // This order fixes the tab indices: 0 is the entrust child and 1 is the holdings child.
        mFragmentList.add(tradeEntrustFragment);
        mFragmentList.add(holdFragment);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : mFragmentList) {
            transaction.add(R.id.frameLayout, fragment);
        }
        // commitAllowingStateLoss lets the commit go through even after the host state has been
        // saved, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initView(View view) {
        // Any exception here is only logged, so views after the failing lookup stay null and the
        // click listeners may not be set.
        try {
            ll_today_entrust = (LinearLayout) view.findViewById(R.id.ll_today_entrust);
            ll_hold = (LinearLayout) view.findViewById(R.id.ll_hold);

            records_root_view = (LinearLayout) view.findViewById(R.id.records_root_view);

            tv_today_entrust = (TextView) view.findViewById(R.id.tv_today_entrust);
            tv_hold = (TextView) view.findViewById(R.id.tv_hold);
            frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
            v_divider = view.findViewById(R.id.v_divider);

            setTodayEntrustClick();
            setHoldClick();
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    private void setTodayEntrustClick() {
        try {
            ll_today_entrust.setOnClickListener(view -> {
                // A second tap on the active tab while the frame is expanded collapses it and
                // keeps the tab. Otherwise tab 0 is selected, highlighted in bold and the frame is
                // expanded.
                if (mCurrentTab == 0 && frameLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.GONE);
                } else {
                    mCurrentTab = 0;
                    ll_today_entrust.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.quo_entrust_position_select_bg,QuoUtils.getTheme(themeManager)));
                    ll_hold.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tv_hold.setTypeface(Typeface.DEFAULT);
                    tv_today_entrust.setTypeface(Typeface.DEFAULT_BOLD);
                    frameLayout.setVisibility(View.VISIBLE);
                    switchFragment(mCurrentTab);
                }
                // The click is tracked in both branches, whether the frame collapses or switches.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    private void setHoldClick() {
        try {
            ll_hold.setOnClickListener(view -> {
                // Same toggle as the entrust tab, but for index 1: collapse if it is already
                // active and expanded, otherwise select, highlight and expand.
                if (mCurrentTab == 1 && frameLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.GONE);
                } else {
                    mCurrentTab = 1;
                    ll_hold.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.quo_entrust_position_select_bg,QuoUtils.getTheme(themeManager)));
                    ll_today_entrust.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tv_today_entrust.setTypeface(Typeface.DEFAULT);
                    tv_hold.setTypeface(Typeface.DEFAULT_BOLD);
                    frameLayout.setVisibility(View.VISIBLE);
                    switchFragment(mCurrentTab);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        if (mFragmentList != null && mFragmentList.size() >= 1) {
            // Only the child of the current tab is refreshed; the hidden child is left as it is.
            mFragmentList.get(mCurrentTab).refresh();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        records_root_view.setBackgroundColor(foregroundColor);
        tv_today_entrust.setTextColor(titleColor);
        tv_hold.setTextColor(titleColor);
        // The divider colour is resolved from a theme attribute for the current theme, like the
        // selected-tab background.
        v_divider.setBackgroundColor(themeManager.getThemeColor(activity,R.attr.quo_entrust_position_divider_bg,QuoUtils.getTheme(themeManager)));
    }


    protected void switchFragment(int fragment_index) {
        if (mFragmentList != null && mFragmentList.size() >= 1) {
            // fragment_index must be 0 or 1. A larger index makes get throw, because the list
            // holds two children.
            Fragment targetFragment = mFragmentList.get(fragment_index);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            hideFragments(transaction, targetFragment);
            transaction.show(targetFragment);
            transaction.commitAllowingStateLoss();
        }
    }

}
