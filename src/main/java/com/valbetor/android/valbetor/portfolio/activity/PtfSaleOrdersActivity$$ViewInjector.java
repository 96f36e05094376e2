/*
 * Binds the five tab views of PtfSaleOrdersActivity: inject looks up each required view by
 * resource id in the source and casts it into the matching package-visible field of the target,
 * and reset sets those same fields back to null.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class PtfSaleOrdersActivity$$ViewInjector<T extends PtfSaleOrdersActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is not in the
    // source, so a layout lacking any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.tab_all_order, "field 'tabAllOrder'");
    target.tabAllOrder = finder.castView(view, R.id.tab_all_order, "field 'tabAllOrder'");
    view = finder.findRequiredView(source, R.id.tab_processing_order, "field 'tabProcessingOrder'");
    target.tabProcessingOrder = finder.castView(view, R.id.tab_processing_order, "field 'tabProcessingOrder'");
    view = finder.findRequiredView(source, R.id.tab_success_order, "field 'tabSuccessOrder'");
    target.tabSuccessOrder = finder.castView(view, R.id.tab_success_order, "field 'tabSuccessOrder'");
    view = finder.findRequiredView(source, R.id.tab_fail_order, "field 'tabFailOrder'");
    target.tabFailOrder = finder.castView(view, R.id.tab_fail_order, "field 'tabFailOrder'");
    view = finder.findRequiredView(source, R.id.news_tab_switcher, "field 'newsTabSwitcher'");
    target.newsTabSwitcher = finder.castView(view, R.id.news_tab_switcher, "field 'newsTabSwitcher'");
  }

  /**
   * Clears every field that inject assigned, so the target no longer holds references to its
   * views.
   */
  @Override public void reset(T target) {
    target.tabAllOrder = null;
    target.tabProcessingOrder = null;
    target.tabSuccessOrder = null;
    target.tabFailOrder = null;
    target.newsTabSwitcher = null;
  }
}
