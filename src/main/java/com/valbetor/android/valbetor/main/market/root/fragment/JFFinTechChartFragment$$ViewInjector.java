/*
 * Binds the views of the target fragment's layout to its package-private fields by resource id and
 * later releases them. inject looks up each view in source, casts it to the field's declared type
 * and assigns it, while reset sets the same nineteen fields back to null. The two methods must
 * stay in step whenever a bound field is added or removed.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class JFFinTechChartFragment$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.root.fragment.JFFinTechChartFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws if the id is missing from source, and the message names the
   * field. A layout without one of these views therefore fails here, not later with a null field.
   * castView then converts the found view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.change_pct, "field 'changePct'");
    target.changePct = finder.castView(view, R.id.change_pct, "field 'changePct'");
    view = finder.findRequiredView(source, R.id.stk_name, "field 'stkName'");
    target.stkName = finder.castView(view, R.id.stk_name, "field 'stkName'");
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.view_switcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.lineareachart_yield, "field 'mLac'");
    target.mLac = finder.castView(view, R.id.lineareachart_yield, "field 'mLac'");
    // line2, line and line3 are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.jf_fin_tech_chart_tab, "field 'cycleTab'");
    target.cycleTab = finder.castView(view, R.id.jf_fin_tech_chart_tab, "field 'cycleTab'");
    view = finder.findRequiredView(source, R.id.jf_fin_tech_trend_linechart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.jf_fin_tech_trend_linechart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.jf_fin_tech_chart_index_1_data, "field 'txtIndexData1'");
    target.txtIndexData1 = finder.castView(view, R.id.jf_fin_tech_chart_index_1_data, "field 'txtIndexData1'");
    view = finder.findRequiredView(source, R.id.jf_fin_tech_chart_index_2_data, "field 'txtIndexData2'");
    target.txtIndexData2 = finder.castView(view, R.id.jf_fin_tech_chart_index_2_data, "field 'txtIndexData2'");
    view = finder.findRequiredView(source, R.id.jf_fin_tech_chart_index_3_data, "field 'txtIndexData3'");
    target.txtIndexData3 = finder.castView(view, R.id.jf_fin_tech_chart_index_3_data, "field 'txtIndexData3'");
    view = finder.findRequiredView(source, R.id.jf_fin_tect_chart_index_1_name, "field 'txtIndexName1'");
    target.txtIndexName1 = finder.castView(view, R.id.jf_fin_tect_chart_index_1_name, "field 'txtIndexName1'");
    view = finder.findRequiredView(source, R.id.jf_fin_tech_chart_index_2_name, "field 'txtIndexName2'");
    target.txtIndexName2 = finder.castView(view, R.id.jf_fin_tech_chart_index_2_name, "field 'txtIndexName2'");
    view = finder.findRequiredView(source, R.id.jf_fin_tech_chart_index_3_name, "field 'txtIndexName3'");
    target.txtIndexName3 = finder.castView(view, R.id.jf_fin_tech_chart_index_3_name, "field 'txtIndexName3'");
    view = finder.findRequiredView(source, R.id.jf_fin_tech_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.jf_fin_tech_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.fintech_chart_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.fintech_chart_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.fintech_chart_index_layout, "field 'llIndex'");
    target.llIndex = finder.castView(view, R.id.fintech_chart_index_layout, "field 'llIndex'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // The field line3 is bound to the id space_view_4, not to an id of its own name.
    view = finder.findRequiredView(source, R.id.space_view_4, "field 'line3'");
    target.line3 = view;
  }

  /**
   * After this runs, every bound field is null, so any code that can run later must check a view
   * for null before using it.
   */
  @Override public void reset(T target) {
    target.time = null;
    target.changePct = null;
    target.stkName = null;
    target.viewSwitcher = null;
    target.mLac = null;
    target.line2 = null;
    target.cycleTab = null;
    target.mChart = null;
    target.txtIndexData1 = null;
    target.txtIndexData2 = null;
    target.txtIndexData3 = null;
    target.txtIndexName1 = null;
    target.txtIndexName2 = null;
    target.txtIndexName3 = null;
    target.mProgressBar = null;
    target.txtTitle = null;
    target.llIndex = null;
    target.line = null;
    target.line3 = null;
  }
}
