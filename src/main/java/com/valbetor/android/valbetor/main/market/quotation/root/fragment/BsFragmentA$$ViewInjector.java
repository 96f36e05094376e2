/*
 * Binds the ten view fields of BsFragmentA to views in an inflated layout and clears them again.
 * inject looks up each id in source through the finder; typed fields go through castView, while
 * the two plain View fields take the found view as is. reset sets the same ten fields back to
 * null.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

// Generated code from Butter Knife. Do not modify!
public class BsFragmentA$$ViewInjector<T extends com.valbetor.android.valbetor.main.market.quotation.root.fragment.BsFragmentA> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife.inject calls this with the fragment's root view as source. findRequiredView throws
   * when an id is absent, so a layout missing any of these ids stops the call at that lookup,
   * leaving only the earlier fields set.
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
    // bsMangerTitle and bsRoot are declared as plain View, so no cast is needed and any widget
    // type with these ids is accepted.
    view = finder.findRequiredView(source, R.id.bs_manager_title_layout, "field 'bsMangerTitle'");
    target.bsMangerTitle = view;
    view = finder.findRequiredView(source, R.id.bs_hk, "field 'bsRoot'");
    target.bsRoot = view;
    // castView throws if the view with this id is not a TextView, naming the field in the message.
    view = finder.findRequiredView(source, R.id.but_sell_label_1, "field 'but_sell_label_1'");
    target.but_sell_label_1 = finder.castView(view, R.id.but_sell_label_1, "field 'but_sell_label_1'");
    view = finder.findRequiredView(source, R.id.but_sell_label_2, "field 'but_sell_label_2'");
    target.but_sell_label_2 = finder.castView(view, R.id.but_sell_label_2, "field 'but_sell_label_2'");
    view = finder.findRequiredView(source, R.id.but_sell_label_3, "field 'but_sell_label_3'");
    target.but_sell_label_3 = finder.castView(view, R.id.but_sell_label_3, "field 'but_sell_label_3'");
    view = finder.findRequiredView(source, R.id.but_sell_label_4, "field 'but_sell_label_4'");
    target.but_sell_label_4 = finder.castView(view, R.id.but_sell_label_4, "field 'but_sell_label_4'");
  }

  /**
   * Nulls every field inject assigns, so the target stops referring to the inflated views; the
   * views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.bsLayout = null;
    target.plateSwitch = null;
    target.bsManagerSwitch = null;
    target.bsManagerLayout = null;
    target.bsMangerTitle = null;
    target.bsRoot = null;
    target.but_sell_label_1 = null;
    target.but_sell_label_2 = null;
    target.but_sell_label_3 = null;
    target.but_sell_label_4 = null;
  }
}
