/*
 * Binds the views of `PtfStksInfoFragment`'s layout to its eleven annotated fields, and clears
 * them again. `inject` looks up each id under the given source with `findRequiredView`, which
 * fails with a message naming the field when the id is absent. It then casts the view to the
 * field's type with `castView`. `reset` sets the same eleven fields to null. The fragment calls
 * these through `ButterKnife.inject` in `initViews` and `ButterKnife.reset` in `onDestroyView`.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.portfolio.widget.RingChart;

public class PtfStksInfoFragment$$ViewInjector<T extends PtfStksInfoFragment> implements ButterKnife.Injector<T> {
    /**
     * `source` is the root view passed to `ButterKnife.inject`; it must run before any of these
     * fields is read.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.transingTipsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.transing_tips_layout, "field 'transingTipsLayout'"), R.id.transing_tips_layout, "field 'transingTipsLayout'");
        // The field is declared as a plain `View`, so no `castView` step is needed.
        target.dividingLine = (View) finder.findRequiredView(source, R.id.dividing_line, "field 'dividingLine'");
        target.buyTipsHolderInStkList = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buy_tips_in_stk_list, "field 'buyTipsHolderInStkList'"), R.id.buy_tips_in_stk_list, "field 'buyTipsHolderInStkList'");
        target.ringChart = (RingChart) finder.castView((View) finder.findRequiredView(source, R.id.ring_chart, "field 'ringChart'"), R.id.ring_chart, "field 'ringChart'");
        target.ringChartHolder = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ring_chart_holder, "field 'ringChartHolder'"), R.id.ring_chart_holder, "field 'ringChartHolder'");
        target.stkDayChange = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stk_day_change, "field 'stkDayChange'"), R.id.stk_day_change, "field 'stkDayChange'");
        target.mLinStkList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.cate_stk_list, "field 'mLinStkList'"), R.id.cate_stk_list, "field 'mLinStkList'");
        target.mEtStk = (EmptyTipsView) finder.castView((View) finder.findRequiredView(source, R.id.empty_stk, "field 'mEtStk'"), R.id.empty_stk, "field 'mEtStk'");
        target.stkListHolder = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptf_stk_list_holder, "field 'stkListHolder'"), R.id.ptf_stk_list_holder, "field 'stkListHolder'");
        target.ringDescHolder = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ring_desc_holder, "field 'ringDescHolder'"), R.id.ring_desc_holder, "field 'ringDescHolder'");
        target.mStksInfoAddStk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stks_info_add_stk, "field 'mStksInfoAddStk'"), R.id.stks_info_add_stk, "field 'mStksInfoAddStk'");
    }

    /**
     * After this runs, every bound field is null, so fragment code that touches them fails until
     * `inject` runs again.
     */
    @Override public void reset(T target) {
        target.transingTipsLayout = null;
        target.dividingLine = null;
        target.buyTipsHolderInStkList = null;
        target.ringChart = null;
        target.ringChartHolder = null;
        target.stkDayChange = null;
        target.mLinStkList = null;
        target.mEtStk = null;
        target.stkListHolder = null;
        target.ringDescHolder = null;
        target.mStksInfoAddStk = null;
    }
}
