/*
 * Binds the four annotated TextView fields of MarketIndexItem to views found by id in the source,
 * and nulls them on reset.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class MarketIndexItem$$ViewInjector<T extends MarketIndexItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing; castView
    // then converts the view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mkt_value, "field 'mktValue'");
    target.mktValue = finder.castView(view, R.id.mkt_value, "field 'mktValue'");
    view = finder.findRequiredView(source, R.id.mkt_change, "field 'mktChange'");
    target.mktChange = finder.castView(view, R.id.mkt_change, "field 'mktChange'");
    view = finder.findRequiredView(source, R.id.mkt_change_pct, "field 'mktChangePct'");
    target.mktChangePct = finder.castView(view, R.id.mkt_change_pct, "field 'mktChangePct'");
  }

  /**
   * Drops every view reference; inject must run again before the fields are read.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.mktValue = null;
    target.mktChange = null;
    target.mktChangePct = null;
  }
}
