/*
 * Binds the order-confirmation screen's views into an activity's fields and wires up its pay
 * button, as ButterKnife's Injector contract requires. inject looks up each view by id in the
 * source, casts it to the field's type and stores it on the target. reset later clears those same
 * fields.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class PtfOrderConfirmActivity$$ViewInjector<T extends PtfOrderConfirmActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, so every one of these views
   * must exist in the layout; the quoted text only names the field or method in that error
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptf_name, "field 'ptfName'");
    target.ptfName = finder.castView(view, R.id.ptf_name, "field 'ptfName'");
    view = finder.findRequiredView(source, R.id.ptf_order_desc, "field 'ptfOrderDesc'");
    target.ptfOrderDesc = finder.castView(view, R.id.ptf_order_desc, "field 'ptfOrderDesc'");
    view = finder.findRequiredView(source, R.id.ptf_order_time, "field 'ptfOrderTime'");
    target.ptfOrderTime = finder.castView(view, R.id.ptf_order_time, "field 'ptfOrderTime'");
    view = finder.findRequiredView(source, R.id.ptf_order_time_desc, "field 'ptfOrderTimeDesc'");
    target.ptfOrderTimeDesc = finder.castView(view, R.id.ptf_order_time_desc, "field 'ptfOrderTimeDesc'");
    view = finder.findRequiredView(source, R.id.ptf_order_target_yield, "field 'ptfOrderTargetYield'");
    target.ptfOrderTargetYield = finder.castView(view, R.id.ptf_order_target_yield, "field 'ptfOrderTargetYield'");
    view = finder.findRequiredView(source, R.id.ptf_order_price, "field 'ptfOrderPrice'");
    target.ptfOrderPrice = finder.castView(view, R.id.ptf_order_price, "field 'ptfOrderPrice'");
    view = finder.findRequiredView(source, R.id.ptf_order_sales_label, "field 'ptfOrderSalesLabel'");
    target.ptfOrderSalesLabel = finder.castView(view, R.id.ptf_order_sales_label, "field 'ptfOrderSalesLabel'");
    view = finder.findRequiredView(source, R.id.ptf_order_original_price, "field 'ptfOrderOriginalPrice'");
    target.ptfOrderOriginalPrice = finder.castView(view, R.id.ptf_order_original_price, "field 'ptfOrderOriginalPrice'");
    // The pay button is stored and also given a click handler; DebouncingOnClickListener drops
    // clicks that come in too quickly after one another, so a rapid double tap starts onClickPay
    // once.
    view = finder.findRequiredView(source, R.id.ptf_order_pay, "field 'ptfOrderPay' and method 'onClickPay'");
    target.ptfOrderPay = finder.castView(view, R.id.ptf_order_pay, "field 'ptfOrderPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickPay(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ptf_order_price_title, "field 'ptfOrderPriceTitle'");
    target.ptfOrderPriceTitle = finder.castView(view, R.id.ptf_order_price_title, "field 'ptfOrderPriceTitle'");
  }

  /**
   * Nulls exactly the ten fields that inject set, so the target stops holding the views; the click
   * listener set on the pay view is not removed here.
   */
  @Override public void reset(T target) {
    target.ptfName = null;
    target.ptfOrderDesc = null;
    target.ptfOrderTime = null;
    target.ptfOrderTimeDesc = null;
    target.ptfOrderTargetYield = null;
    target.ptfOrderPrice = null;
    target.ptfOrderSalesLabel = null;
    target.ptfOrderOriginalPrice = null;
    target.ptfOrderPay = null;
    target.ptfOrderPriceTitle = null;
  }
}
