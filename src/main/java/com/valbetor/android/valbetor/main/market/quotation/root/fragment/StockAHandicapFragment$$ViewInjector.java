/*
 * Binds eight TextView fields of StockAHandicapFragment to views in its layout by resource id.
 * inject looks each view up under source, casts it and stores it in the field. reset sets those
 * same fields back to null.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class StockAHandicapFragment$$ViewInjector<T extends StockAHandicapFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up with findRequiredView, which fails if the id is absent under source.
   * The quoted text names the field in that failure message. castView then converts the view to
   * the field's declared TextView type before it is assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amplitude, "field 'amplitude'");
    target.amplitude = finder.castView(view, R.id.amplitude, "field 'amplitude'");
    view = finder.findRequiredView(source, R.id.average_price, "field 'average_price'");
    target.average_price = finder.castView(view, R.id.average_price, "field 'average_price'");
    view = finder.findRequiredView(source, R.id.circulation_value, "field 'circulation_value'");
    target.circulation_value = finder.castView(view, R.id.circulation_value, "field 'circulation_value'");
    view = finder.findRequiredView(source, R.id.profit_value, "field 'profit_value'");
    target.profit_value = finder.castView(view, R.id.profit_value, "field 'profit_value'");
    view = finder.findRequiredView(source, R.id.net_asset, "field 'net_asset'");
    target.net_asset = finder.castView(view, R.id.net_asset, "field 'net_asset'");
    view = finder.findRequiredView(source, R.id.shijinnv, "field 'shijinnv'");
    target.shijinnv = finder.castView(view, R.id.shijinnv, "field 'shijinnv'");
    view = finder.findRequiredView(source, R.id.stock_detial_committee, "field 'stock_detial_committee'");
    target.stock_detial_committee = finder.castView(view, R.id.stock_detial_committee, "field 'stock_detial_committee'");
    view = finder.findRequiredView(source, R.id.stock_detial_count_proportion, "field 'stock_detial_count_proportion'");
    target.stock_detial_count_proportion = finder.castView(view, R.id.stock_detial_count_proportion, "field 'stock_detial_count_proportion'");
  }

  /**
   * Clears exactly the fields that inject assigned, so any use of them after reset needs a fresh
   * inject first.
   */
  @Override public void reset(T target) {
    target.amplitude = null;
    target.average_price = null;
    target.circulation_value = null;
    target.profit_value = null;
    target.net_asset = null;
    target.shijinnv = null;
    target.stock_detial_committee = null;
    target.stock_detial_count_proportion = null;
  }
}
