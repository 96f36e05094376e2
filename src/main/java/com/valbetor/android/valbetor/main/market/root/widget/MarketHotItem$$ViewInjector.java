/*
 * Binds the five annotated TextView fields of MarketHotItem to views found by id in the given
 * source, and clears them again on reset.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class MarketHotItem$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.root.widget.MarketHotItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView looks up the id in source and fails, naming the
    // field from the description string, when no such view exists. castView then converts the view
    // to the field's type.
    view = finder.findRequiredView(source, R.id.cct_name, "field 'cctName'");
    target.cctName = finder.castView(view, R.id.cct_name, "field 'cctName'");
    view = finder.findRequiredView(source, R.id.cct_change_pct, "field 'cctChangePct'");
    target.cctChangePct = finder.castView(view, R.id.cct_change_pct, "field 'cctChangePct'");
    view = finder.findRequiredView(source, R.id.stk_name, "field 'stkName'");
    target.stkName = finder.castView(view, R.id.stk_name, "field 'stkName'");
    view = finder.findRequiredView(source, R.id.stk_change, "field 'stkChange'");
    target.stkChange = finder.castView(view, R.id.stk_change, "field 'stkChange'");
    view = finder.findRequiredView(source, R.id.stk_change_pct, "field 'stkChangePct'");
    target.stkChangePct = finder.castView(view, R.id.stk_change_pct, "field 'stkChangePct'");
  }

  /**
   * Nulls every injected field so the target no longer holds view references; inject has to run
   * again before these fields are used.
   */
  @Override public void reset(T target) {
    target.cctName = null;
    target.cctChangePct = null;
    target.stkName = null;
    target.stkChange = null;
    target.stkChangePct = null;
  }
}
