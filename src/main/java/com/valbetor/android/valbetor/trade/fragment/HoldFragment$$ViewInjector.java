/*
 * Binds the six view fields of HoldFragment from the given source by resource id and clears them
 * again. inject looks up each id as a required view and casts it to the field's declared type,
 * except line, which stays a plain View. reset nulls the same fields so the fragment no longer
 * holds the views.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.trade.widget.ScrollListView;

public class HoldFragment$$ViewInjector<T extends com.valbetor.android.valbetor.trade.fragment.HoldFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description that is used in the error raised when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.lv, "field 'holdList'");
    target.holdList = finder.castView(view, R.id.lv, "field 'holdList'");
    view = finder.findRequiredView(source, R.id.market_value, "field 'market_value'");
    target.market_value = finder.castView(view, R.id.market_value, "field 'market_value'");
    view = finder.findRequiredView(source, R.id.profit_loss, "field 'profit_loss'");
    target.profit_loss = finder.castView(view, R.id.profit_loss, "field 'profit_loss'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
  }

  @Override public void reset(T target) {
    target.holdList = null;
    target.market_value = null;
    target.profit_loss = null;
    target.hint = null;
    target.line = null;
    target.title_layout = null;
  }
}
