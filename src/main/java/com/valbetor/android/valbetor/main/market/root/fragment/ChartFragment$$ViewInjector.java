/*
 * Binds the view fields of a ChartFragment to views found by id in a given source, and clears them
 * again. inject looks up each required view through the Finder, casts it to the field's type where
 * the field is more specific than View, and assigns it. reset nulls the same nine fields, so
 * inject and reset are meant to be paired around the life of one view hierarchy.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class ChartFragment$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.root.fragment.ChartFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent from the source, and the quoted description
    // names the field in that failure.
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
    view = finder.findRequiredView(source, R.id.hot_name, "field 'hotName'");
    target.hotName = finder.castView(view, R.id.hot_name, "field 'hotName'");
    // line1 and line2 are declared as plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.chart_bch_index_name, "field 'chart_bch_index_name'");
    target.chart_bch_index_name = finder.castView(view, R.id.chart_bch_index_name, "field 'chart_bch_index_name'");
  }

  /**
   * Clearing every field lets the fragment drop its references to a destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.time = null;
    target.changePct = null;
    target.stkName = null;
    target.viewSwitcher = null;
    target.mLac = null;
    target.hotName = null;
    target.line1 = null;
    target.line2 = null;
    target.chart_bch_index_name = null;
  }
}
