/*
 * Binds the CapitalFlowFragment's views from the layout. inject looks up each required id in the
 * source, casts the view to the field's type and stores it on the target. reset nulls the same
 * four fields.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class CapitalFlowFragment$$ViewInjector<T extends com.valbetor.android.valbetor.trade.fragment.CapitalFlowFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'capitalFlowList'");
    target.capitalFlowList = finder.castView(view, R.id.lv, "field 'capitalFlowList'");
    view = finder.findRequiredView(source, R.id.date_header, "field 'asset_log_his_header'");
    target.asset_log_his_header = finder.castView(view, R.id.date_header, "field 'asset_log_his_header'");
    view = finder.findRequiredView(source, R.id.his_line, "field 'his_line'");
    // his_line is declared as a plain View, so the found view is stored without a cast.
    target.his_line = view;
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
  }

  @Override public void reset(T target) {
    target.capitalFlowList = null;
    target.asset_log_his_header = null;
    target.his_line = null;
    target.hint = null;
  }
}
