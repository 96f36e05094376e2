/*
 * Binds the six view fields of BsFragmentHkDelay to views in an inflated layout and clears them
 * again. inject looks up each id through the finder and casts the typed fields; reset nulls all
 * six.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

// Generated code from Butter Knife. Do not modify!
public class BsFragmentHkDelay$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.quotation.root.fragment.BsFragmentHkDelay> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife.inject calls this with the root view as source. A missing id makes
   * findRequiredView throw at that lookup, leaving only the earlier fields set. bsMangerTitle and
   * bsRoot are plain View fields, so they take the found view without a cast.
   */
  @Override @SuppressWarnings("unchecked") public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bs_layout, "field 'bsLayout'");
    target.bsLayout = finder.castView(view, R.id.bs_layout, "field 'bsLayout'");
    view = finder.findRequiredView(source, R.id.plate_switch, "field 'plateSwitch'");
    target.plateSwitch = finder.castView(view, R.id.plate_switch, "field 'plateSwitch'");
    view = finder.findRequiredView(source, R.id.bs_manager_switch, "field 'bsManagerSwitch'");
    target.bsManagerSwitch = finder.castView(view, R.id.bs_manager_switch, "field 'bsManagerSwitch'");
    view = finder.findRequiredView(source, R.id.bs_manager_layout, "field 'bsManagerLayout'");
    target.bsManagerLayout = finder.castView(view, R.id.bs_manager_layout, "field 'bsManagerLayout'");
    view = finder.findRequiredView(source, R.id.bs_manager_title_layout, "field 'bsMangerTitle'");
    target.bsMangerTitle = view;
    view = finder.findRequiredView(source, R.id.bs_hk, "field 'bsRoot'");
    target.bsRoot = view;
  }

  /**
   * Nulls every field inject assigns; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.bsLayout = null;
    target.plateSwitch = null;
    target.bsManagerSwitch = null;
    target.bsManagerLayout = null;
    target.bsMangerTitle = null;
    target.bsRoot = null;
  }
}
