/*
 * Binds the group order screen's views to the activity's fields and wires two of them to click
 * handlers, then clears those fields again. inject looks up each required view by its id in
 * source, casts it to the field's type and stores it on target. For the time container and the pay
 * button it also installs a debouncing listener that forwards the click to the activity. reset
 * nulls the eleven view fields so the activity stops referring to the views. The listeners stay
 * attached to the views themselves.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class AdviserGroupOrderActivity$$ViewInjector<T extends com.valbetor.android.valbetor.main.adviser.root.activity.AdviserGroupOrderActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each lookup's description names the field, and the method where there is one, so a layout
   * without that id or with a view of another type fails with a message pointing at the right
   * member instead of leaving the field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adviser_group_order_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.adviser_group_order_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.adviser_group_order_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.adviser_group_order_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_total_price_origin, "field 'mOriginPriceTotal'");
    target.mOriginPriceTotal = finder.castView(view, R.id.adviser_group_order_total_price_origin, "field 'mOriginPriceTotal'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_sales_label, "field 'mSalesLabel'");
    target.mSalesLabel = finder.castView(view, R.id.adviser_group_order_sales_label, "field 'mSalesLabel'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_original_price, "field 'mOriginalPrice'");
    target.mOriginalPrice = finder.castView(view, R.id.adviser_group_order_original_price, "field 'mOriginalPrice'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.adviser_group_order_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_time_container, "field 'mTimeContainer' and method 'onClickTimeSelector'");
    target.mTimeContainer = finder.castView(view, R.id.adviser_group_order_time_container, "field 'mTimeContainer'");
    // The listener goes on the looked-up view rather than the cast field, and routes through
    // DebouncingOnClickListener so a fast double tap does not run onClickTimeSelector twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickTimeSelector(v);
        }
      });
    view = finder.findRequiredView(source, R.id.adviser_group_order_time_range, "field 'mTimeRange'");
    target.mTimeRange = finder.castView(view, R.id.adviser_group_order_time_range, "field 'mTimeRange'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.adviser_group_order_total_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.adviser_group_order_pay, "field 'mPay' and method 'onClickPay'");
    target.mPay = finder.castView(view, R.id.adviser_group_order_pay, "field 'mPay'");
    // Same debouncing wiring for the pay button, which keeps a double tap from calling onClickPay
    // and placing two orders.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickPay(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject are not removed.
   */
  @Override public void reset(T target) {
    target.mName = null;
    target.mDescription = null;
    target.mPrice = null;
    target.mOriginPriceTotal = null;
    target.mSalesLabel = null;
    target.mOriginalPrice = null;
    target.mTime = null;
    target.mTimeContainer = null;
    target.mTimeRange = null;
    target.mTotalPrice = null;
    target.mPay = null;
  }
}
