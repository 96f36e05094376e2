/*
 * Binds the views of OffcailRobotInfoMsgActivity's layout to its fields and clears them again.
 * ButterKnife.inject in the activity drives inject, which looks up each id in source through the
 * finder and stores the result on target. reset nulls the same fourteen fields, so the two methods
 * must always list the same set.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.widget.ToggleButton;

/**
 * Refer to {@link OffcailRobotInfoMsgActivity}.
 */
public class OffcailRobotInfoMsgActivity$$ViewInjector<T extends OffcailRobotInfoMsgActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id here must exist in the
   * layout. The string names the field in that failure message. castView then converts the found
   * view to the field's declared type, such as ToggleButton or TextView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_asset_change, "field 'cbAssetChange'");
    target.cbAssetChange = finder.castView(view, R.id.cb_asset_change, "field 'cbAssetChange'");
    view = finder.findRequiredView(source, R.id.cb_deal, "field 'cbDeal'");
    target.cbDeal = finder.castView(view, R.id.cb_deal, "field 'cbDeal'");
    view = finder.findRequiredView(source, R.id.cb_stock, "field 'cbStock'");
    target.cbStock = finder.castView(view, R.id.cb_stock, "field 'cbStock'");
    view = finder.findRequiredView(source, R.id.cb_no_commission, "field 'cbNoCommission'");
    target.cbNoCommission = finder.castView(view, R.id.cb_no_commission, "field 'cbNoCommission'");
    // Fields declared as plain View take the found view directly, with no cast step.
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.root_msg_info, "field 'root_msg_info'");
    target.root_msg_info = view;
    view = finder.findRequiredView(source, R.id.gap, "field 'gap'");
    target.gap = view;
    view = finder.findRequiredView(source, R.id.label1, "field 'label1'");
    target.label1 = finder.castView(view, R.id.label1, "field 'label1'");
    view = finder.findRequiredView(source, R.id.label2, "field 'label2'");
    target.label2 = finder.castView(view, R.id.label2, "field 'label2'");
    view = finder.findRequiredView(source, R.id.label3, "field 'label3'");
    target.label3 = finder.castView(view, R.id.label3, "field 'label3'");
    view = finder.findRequiredView(source, R.id.label4, "field 'label4'");
    target.label4 = finder.castView(view, R.id.label4, "field 'label4'");
    view = finder.findRequiredView(source, R.id.label5, "field 'label5'");
    target.label5 = finder.castView(view, R.id.label5, "field 'label5'");
  }

  /**
   * Sets every injected field back to null so the target no longer holds references to these
   * views; a field added to inject must also be added here.
   */
  @Override public void reset(T target) {
    target.cbAssetChange = null;
    target.cbDeal = null;
    target.cbStock = null;
    target.cbNoCommission = null;
    target.line3 = null;
    target.line1 = null;
    target.line2 = null;
    target.root_msg_info = null;
    target.gap = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.label4 = null;
    target.label5 = null;
  }
}
