/*
 * Hosts two child trade pages in one frame, an HK page and an A-share page, and shows one at a
 * time. currentTab may be set before the views exist; initViews takes the child fragment manager
 * and switches to that tab, and until then the show methods return without effect. A child page is
 * created and added on its first showing, and on later showings it is refreshed or reloaded
 * instead.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class TradeMainFragment extends BaseFragment {

    private FragmentManager fragmentManager;
    private TradeHKFragment hkFragment;
    private TradeAFragment aFragment;
    private int currentTab = 0;

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }
    
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Tab 0 shows the HK trade page, tab 1 the A-share trade page; any other value falls back to 0.
     */
    public void switchTab(int tab, String ensCode, String type) {
        currentTab = tab;

        switch (tab) {
            case 0:
                showHKFragment();
                break;

            case 1:
                showOrUpdateAFragment(false, ensCode, type);
                break;

            default:
            	currentTab = 0;
            	showHKFragment();
        }
    }

    /**
     * Unlike switchTab it leaves currentTab unchanged, so refreshAFragment still depends on the
     * last tab switch.
     */
    public void showAFragment(boolean isShow, String ensCode, String type){
        showOrUpdateAFragment(isShow, ensCode, type);
    }

    public void refreshAFragment() {
        // Reloads the A page with blank code and type, and only while tab 1 is current.
        if (currentTab == 1) {
            showOrUpdateAFragment(true, "", "");
        }
    }

    private void showHKFragment() {
        // Before initViews there is no manager, so the call is dropped.
        if (fragmentManager == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (hkFragment == null) {
            hkFragment = new TradeHKFragment();
            transaction.add(R.id.frame_layout, hkFragment);
        } else {
            // Coming back to HK also reloads the hidden A page with blank code and type before the
            // HK page refreshes.
            if (aFragment != null) {
                aFragment.loadAStockPage(true, "", "");
            }
            hkFragment.refresh();
        }
        // Hiding both pages and then showing one in the same transaction leaves only that page
        // visible once it is committed.
        hideFragments(transaction);
        transaction.show(hkFragment);
        // Allows the commit after state is saved, accepting that the change may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    private void showOrUpdateAFragment(boolean isShow, String ensCode, String type) {
        if (fragmentManager == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Code and type reach a new page through its arguments; an existing page gets them through
        // loadAStockPage instead.
        if (aFragment == null) {
            aFragment = new TradeAFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_type", type);
            bundle.putString("key_assetid", ensCode);
            aFragment.setArguments(bundle);
            transaction.add(R.id.frame_layout, aFragment);
        } else {
            aFragment.loadAStockPage(isShow, ensCode, type);
        }
        hideFragments(transaction);
        transaction.show(aFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_main_fragment2;
    }

    @Override
    protected void initViews(View view) {
        fragmentManager = getChildFragmentManager();
        switchTab(currentTab, "", "");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (hkFragment != null) transaction.hide(hkFragment);
        if (aFragment != null) transaction.hide(aFragment);
    }
}
