/*
 * Binds six views found in the fragment's layout to BsFragmentUs's package-private fields by
 * resource id, and clears them again on reset. Each findRequiredView call fails with an error
 * naming the field if the id is absent. castView converts the view to the field's declared type,
 * so a layout/field type mismatch fails here rather than later in the fragment.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class BsFragmentUs$$ViewInjector<T extends BsFragmentUs> implements ButterKnife.Injector<T> {
  /**
   * Runs the lookups in field order, reusing one local for each found view; any missing id stops
   * injection at that point.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bs_layout, "field 'bsLayout'");
    target.bsLayout = (LinearLayout) finder.castView(view, R.id.bs_layout, "field 'bsLayout'");
    view = finder.findRequiredView(source, R.id.plate_switch, "field 'plateSwitch'");
    target.plateSwitch = (TextView) finder.castView(view, R.id.plate_switch, "field 'plateSwitch'");
    view = finder.findRequiredView(source, R.id.bs_manager_switch, "field 'bsManagerSwitch'");
    target.bsManagerSwitch = (TextView) finder.castView(view, R.id.bs_manager_switch, "field 'bsManagerSwitch'");
    view = finder.findRequiredView(source, R.id.bs_manager_layout, "field 'bsManagerLayout'");
    target.bsManagerLayout = (LinearLayout) finder.castView(view, R.id.bs_manager_layout, "field 'bsManagerLayout'");
    // bsMangerTitle and bsRoot are declared as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.bs_manager_title_layout, "field 'bsMangerTitle'");
    target.bsMangerTitle = view;
    view = finder.findRequiredView(source, R.id.bs_hk, "field 'bsRoot'");
    target.bsRoot = view;
  }

  /**
   * Nulls every injected field, so the fragment no longer holds references to views of a layout it
   * has released.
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
