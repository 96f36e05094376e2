/*
 * Binds the five view fields of a TradeHistoryFragment to views looked up by id in the given
 * source, and clears them again on reset. Each id is fetched as a required view and cast to the
 * field's type, so a layout lacking one of these ids makes the lookup fail instead of leaving a
 * field null.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.trade.widget.ScrollListView;

public class TradeHistoryFragment$$ViewInjector<T extends TradeHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.tradeList = (ScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'tradeList'"), R.id.lv, "field 'tradeList'");
    target.date_header = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.date_header, "field 'date_header'"), R.id.date_header, "field 'date_header'");
    target.header_title = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.header_title, "field 'header_title'"), R.id.header_title, "field 'header_title'");
    // his_line is declared as a plain View, so the found view is assigned without a cast.
    target.his_line = (View) finder.findRequiredView(source, R.id.his_line, "field 'his_line'");
    target.hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hint, "field 'hint'"), R.id.hint, "field 'hint'");
  }

  /**
   * Sets every bound field back to null so the fragment stops holding views after they are
   * released.
   */
  @Override public void reset(T target) {
    target.tradeList = null;
    target.date_header = null;
    target.header_title = null;
    target.his_line = null;
    target.hint = null;
  }
}
