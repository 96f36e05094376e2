/*
 * Hosts four CompChildFragment tabs under a RadioGroupBar. Each tab is created lazily the first
 * time it is selected, with the shared asset id and its own request type (32, 33, 35 or 36).
 * selectTab hides every tab created so far, then adds or shows the chosen one in a single
 * child-fragment transaction. A tab is therefore kept after switching away and does not reload
 * when shown again. initData reads the asset id and opens tab 0.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.RadioGroupBar;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class CompFragment extends BaseFragment {
    private RadioGroupBar radioGroupBar;
    private FrameLayout container;
    private FragmentManager fragmentManager;
    private CompChildFragment firstTab;
    private CompChildFragment secondTab;
    private CompChildFragment thirdTab;
    private CompChildFragment fourthTab;
    private String assetId;
    /**
     * Stores the id under "asset_id", the key initData reads back.
     */
    public static CompFragment newInstance(String id) {
        CompFragment fragment = new CompFragment();
        Bundle args = new Bundle();
        args.putString("asset_id", id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance_analyze;
    }

    @Override
    protected void initViews(View view) {
        // The child fragment manager scopes the tab fragments to this fragment rather than to the
        // activity.
        fragmentManager = getChildFragmentManager();
        radioGroupBar = (RadioGroupBar) view.findViewById(R.id.radiogroup_bar);
        container = (FrameLayout) view.findViewById(R.id.frament_container);
        // The labels are listed in the order of selectTab's cases 0 to 3. The checked id from the
        // listener is used directly as that index.
        radioGroupBar.addTextButtons(2, new String[]{getString(R.string.comp_change),
                getString(R.string.comp_meeting), getString(R.string.comp_result),
                getString(R.string.comp_suspend_resume)}, -1);
        radioGroupBar.setOnCheckedChangeListener(false, new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reports the event to the VdsAgent analytics hook before switching tabs.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                selectTab(checkedId);
            }
        });
    }

    /**
     * Every call hides all existing tabs, then adds or shows exactly one. An id outside 0 to 3
     * hides all tabs and commits, which leaves the container blank.
     */
    private void selectTab(int checkedId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding runs first in the same transaction, so the chosen tab is the only one left
        // visible.
        hideAllTabs(ft);
        // each tab requests its own type of company data
        switch (checkedId) {
            case 0:
                // Created once per fragment instance. Later selections only show the kept
                // instance, so its data is not requested again.
                if (firstTab == null) {
                    firstTab = CompChildFragment.newInstance(assetId, 32);
                    ft.add(R.id.frament_container, firstTab);
                }else{
                    ft.show(firstTab);
                }
                break;
            case 1:
                if (secondTab == null) {
                    secondTab = CompChildFragment.newInstance(assetId, 33);
                    ft.add(R.id.frament_container, secondTab);
                }else{
                    ft.show(secondTab);
                }
                break;
            case 2:
                if (thirdTab == null) {
                    thirdTab = CompChildFragment.newInstance(assetId, 35);
                    ft.add(R.id.frament_container, thirdTab);
                }else{
                    ft.show(thirdTab);
                }
                break;
            case 3:
                if (fourthTab == null) {
                    fourthTab = CompChildFragment.newInstance(assetId, 36);
                    ft.add(R.id.frament_container, fourthTab);
                }else{
                    ft.show(fourthTab);
                }
                break;
            default:
                break;
        }
        // Commits even after the state has been saved, which means this change may be lost if the
        // state is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Only non-null tabs are hidden, because a tab that was never selected has no instance yet.
     */
    private void hideAllTabs(FragmentTransaction ft) {
        if (firstTab != null) {
            ft.hide(firstTab);
        }
        if (secondTab != null) {
            ft.hide(secondTab);
        }
        if (thirdTab != null) {
            ft.hide(thirdTab);
        }
        if (fourthTab != null) {
            ft.hide(fourthTab);
        }
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // assetId must be set before selectTab, since each tab copies it when it is created.
        assetId = args.getString("asset_id", "");
        loadData();
    }

    private void loadData() {
        // No network call happens here. Opening tab 0 creates its child fragment, and that child
        // sends the first request.
        selectTab(0);
    }
}
