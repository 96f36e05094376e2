/*
 * Binds the thirteen ButterKnife-annotated TextView fields of StockHkHandicapFragment to views in
 * an inflated layout, and later releases them. inject looks up each field by its resource id in
 * source, casts it to TextView and stores it on the target. reset sets the same thirteen fields
 * back to null. Calls are expected in that order: inject once the layout exists, then reset when
 * those views are discarded. Any field read before inject or after reset is null.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

/**
 * The bound T lets one injector serve StockHkHandicapFragment or any subclass. The fields it
 * writes must stay package-visible and keep these exact names.
 */
public class StockHkHandicapFragment$$ViewInjector<T extends StockHkHandicapFragment> implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
      // Each line passes the resource id together with a description string. findRequiredView
      // reports a failure using that description when source holds no view with the id, so every
      // id here must exist in the layout. castView then checks that the view is a TextView.
      target.amplitude = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.amplitude, "field 'amplitude'"), R.id.amplitude, "field 'amplitude'");
      target.high52Week = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.high_52_week, "field 'high52Week'"), R.id.high_52_week, "field 'high52Week'");
      target.low52Week = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.low_52_week, "field 'low52Week'"), R.id.low_52_week, "field 'low52Week'");
      target.stock_detial_committee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stock_detial_committee, "field 'stock_detial_committee'"), R.id.stock_detial_committee, "field 'stock_detial_committee'");
      target.stock_detial_count_proportion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stock_detial_count_proportion, "field 'stock_detial_count_proportion'"), R.id.stock_detial_count_proportion, "field 'stock_detial_count_proportion'");
      target.stock_detial_each_hand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stock_detial_each_hand, "field 'stock_detial_each_hand'"), R.id.stock_detial_each_hand, "field 'stock_detial_each_hand'");
      target.average_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.average_price, "field 'average_price'"), R.id.average_price, "field 'average_price'");
      target.stock_detial_hight_his = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stock_detial_hight_his, "field 'stock_detial_hight_his'"), R.id.stock_detial_hight_his, "field 'stock_detial_hight_his'");
      target.low_history = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.low_history, "field 'low_history'"), R.id.low_history, "field 'low_history'");
      target.today_open = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_open, "field 'today_open'"), R.id.today_open, "field 'today_open'");
      target.yesterday_close = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yesterday_close, "field 'yesterday_close'"), R.id.yesterday_close, "field 'yesterday_close'");
      target.stock_detial_a_handicap_hight_label = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stock_detial_a_handicap_hight_label, "field 'stock_detial_a_handicap_hight_label'"), R.id.stock_detial_a_handicap_hight_label, "field 'stock_detial_a_handicap_hight_label'");
      target.stock_detial_a_handicap_low_label = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stock_detial_a_handicap_low_label, "field 'stock_detial_a_handicap_low_label'"), R.id.stock_detial_a_handicap_low_label, "field 'stock_detial_a_handicap_low_label'");
   }

   @Override
   public void reset(T target) {
      target.amplitude = null;
      target.high52Week = null;
      target.low52Week = null;
      target.stock_detial_committee = null;
      target.stock_detial_count_proportion = null;
      target.stock_detial_each_hand = null;
      target.average_price = null;
      target.stock_detial_hight_his = null;
      target.low_history = null;
      target.today_open = null;
      target.yesterday_close = null;
      target.stock_detial_a_handicap_hight_label = null;
      target.stock_detial_a_handicap_low_label = null;
   }
}
