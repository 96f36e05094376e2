/*
 * Binds CouponActivity's view fields to the views with matching ids and wires up its tab clicks.
 * inject looks up each required view and casts it into the target field. The three tab views get
 * debouncing click listeners that all call the same onClickUnused method, which tells the tabs
 * apart by view id. reset sets every bound field back to null, so the activity no longer holds
 * those views.
 */
package com.valbetor.android.valbetor.coupon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;

public class CouponActivity$$ViewInjector<T extends com.valbetor.android.valbetor.coupon.activity.CouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so all six ids must
    // exist in the source passed in.
    view = finder.findRequiredView(source, R.id.coupon_tab_unused, "field 'mTabUnused' and method 'onClickUnused'");
    target.mTabUnused = finder.castView(view, R.id.coupon_tab_unused, "field 'mTabUnused'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClickUnused(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_tab_used, "field 'mTabUsed' and method 'onClickUnused'");
    target.mTabUsed = finder.castView(view, R.id.coupon_tab_used, "field 'mTabUsed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClickUnused(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_tab_expired, "field 'mTabExpired' and method 'onClickUnused'");
    target.mTabExpired = finder.castView(view, R.id.coupon_tab_expired, "field 'mTabExpired'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onClickUnused(clicked);
        }
      });
    // The list, swipe layout and empty view are bound as fields only, with no listeners.
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.coupon_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.coupon_swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.coupon_swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.coupon_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.coupon_empty_view, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    target.mTabUnused = null;
    target.mTabUsed = null;
    target.mTabExpired = null;
    target.mList = null;
    target.mSwipeLayout = null;
    target.mEmptyView = null;
  }
}
