/*
 * Hosts four financial statement pages as child fragments. A radio bar in this layout picks the
 * statement and the host activity's bottom bar picks the reporting period. A change on either bar
 * calls showTab with both current choices. showTab hides every existing child, then either creates
 * the chosen one, which loads its own data in initData, or shows the existing one and asks it to
 * request the new period. Children read contentHeight through getParentFragment and IF10Detail to
 * size their empty views. getBottomBar comes from the activity, so initViews needs an activity
 * that implements IF10Detail.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.f10.IF10Detail;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.RadioGroupBar;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;

/**
 * 
 * 【财务分析】主分页
 *
 */
public class FinanceFragment extends BaseFragment implements IF10Detail {

    private RadioGroupBar radioGroupBar;
    
    private FrameLayout frameContainer;
    
    private FragmentManager fragmentManager;
    
    /**
     * Each of the four children is created on its first selection and kept for reuse, which is why
     * hideAllTabs and showTab null-check them.
     */
    private FinanceChildFragment coreIndexFragment;
    
    private FinanceChildFragment profitFragment;
    
    private FinanceChildFragment debtFragment;
    
    private FinanceChildFragment cashFragment;
    
    private String assetId;
    
    /**
     * Stays 0 until the posted measurement runs; until then, getContentOffset returns 300dp.
     */
    private int contentHeight = 0;
    
    public static FinanceFragment newInstance(String id) {
        FinanceFragment fragment = new FinanceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("asset_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance_analyze;
    }

    @Override
    protected void initViews(View view) {
        // The child manager nests the statement fragments in this one, so their getParentFragment
        // returns this IF10Detail.
        fragmentManager = getChildFragmentManager();
        radioGroupBar = (RadioGroupBar) view.findViewById(R.id.radiogroup_bar);
        frameContainer = (FrameLayout) view.findViewById(R.id.frament_container);
        // Posted so the container is laid out before its screen position is read.
        frameContainer.post(new Runnable() {
            
            @Override
            public void run() {
                int location[] = new int[2];
                frameContainer.getLocationOnScreen(location);

                // The space left below the container's top: for example, a 1920 screen, a top at
                // 600 and a 150 bottom bar give 1170.
                contentHeight = JFUtils.getScreenHeight(baseActivity) - location[1] - getBottomBar().getMeasuredHeight();
            }
        });
        
        // getBottomBar returns null when the activity is not an IF10Detail, so these calls would
        // throw there.
        getBottomBar().setVisibility(View.VISIBLE);
        getBottomBar().addTextButtons(0, new String[]{getString(R.string.newest), getString(R.string.first_quarter_report),
        getString(R.string.interim_report), getString(R.string.three_quarter_report), getString(R.string.annual_report)}, -1);
        getBottomBar().setOnCheckedChangeListener(false, new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The period changed: keep the current statement tab and pass the new checked id
                // as the time type.
                showTab(radioGroupBar.getCheckedRadioButtonId(), checkedId);
            }
        });
        
        radioGroupBar.addTextButtons(2, new String[]{getString(R.string.core_index), getString(R.string.profit_table),
        getString(R.string.debt_table), getString(R.string.cash_table)}, -1);
        radioGroupBar.setOnCheckedChangeListener(false, new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The statement changed: pair the new tab with the bottom bar's current period.
                showTab(checkedId, getBottomBar().getCheckedRadioButtonId());
            }
        });
    }
    /**
     * 显示指定分页
     * @param tab
     *              分页类型  0 核心 1 利润表  2 负债表  3 现金表
     * @param time
     *              时间类型 0 最新 1季 2季  3季 年度
     */
    private void showTab(int tab, int time) {
        // One transaction hides all children and adds or shows the chosen one, so at most one is
        // visible after commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllTabs(transaction);
        
        // A tab id outside 0 to 3 adds nothing and leaves every child hidden.
        switch(tab) {
        case 0:
            if(coreIndexFragment == null) {
                // On first creation, the child requests this time itself in initData, so
                // requestData is not called here.
                coreIndexFragment = FinanceChildFragment.newInstance(assetId, 0, time);
                transaction.add(R.id.frament_container, coreIndexFragment);
            } else {
                transaction.show(coreIndexFragment);
                // Reloads even when the period is unchanged.
                coreIndexFragment.requestData(time);
            }
            break;
        case 1:
            if(profitFragment == null) {
                profitFragment = FinanceChildFragment.newInstance(assetId, 1, time);
                transaction.add(R.id.frament_container, profitFragment);
            } else {
                transaction.show(profitFragment);
                profitFragment.requestData(time);
            }
            break;
        case 2:
            if(debtFragment == null) {
                debtFragment = FinanceChildFragment.newInstance(assetId, 2, time);
                transaction.add(R.id.frament_container, debtFragment);
            } else {
                transaction.show(debtFragment);
                debtFragment.requestData(time);
            }
            break;
        case 3:
            if(cashFragment == null) {
                cashFragment = FinanceChildFragment.newInstance(assetId, 3, time);
                transaction.add(R.id.frament_container, cashFragment);
            } else {
                transaction.show(cashFragment);
                cashFragment.requestData(time);
            }
            break;
        }
        
        // Unlike commit, this does not throw if state was already saved; the change may be lost if
        // the state is restored.
        transaction.commitAllowingStateLoss();
    }
    /**
     * 隐藏所有分页
     * 
     * @param transaction
     *              事务处理对象
     */
    private void hideAllTabs(FragmentTransaction transaction) {
        if(coreIndexFragment != null) {
            transaction.hide(coreIndexFragment);
        }
        
        if(profitFragment != null) {
            transaction.hide(profitFragment);
        }
        
        if(debtFragment != null) {
            transaction.hide(debtFragment);
        }
        
        if(cashFragment != null) {
            transaction.hide(cashFragment);
        }
    }

    @Override
    protected void initData() {
        // assetId must be set before restoreSelection, because the children are created with it.
        assetId = getArguments().getString("asset_id", "");
        restoreSelection();
    }
    
    /**
     * 恢复之前选择状态
     */
    private void restoreSelection() {
        // Rebuilds the visible child from whatever both bars currently have checked.
        showTab(radioGroupBar.getCheckedRadioButtonId(), getBottomBar().getCheckedRadioButtonId());
    }

    @Override
    public int getContentOffset() {
        if(contentHeight == 0) {
            return UIUtil.dpToPx(300.0F);
        }
        return contentHeight;
    }

    @Override
    public RadioGroupBar getBottomBar() {
        // Returns the host activity's bar, or null when the activity does not implement
        // IF10Detail.
        if(baseActivity instanceof IF10Detail) {
            return ((IF10Detail) baseActivity).getBottomBar();
        }
        return null;
    }

}
