/*
 * Connects each bound field of the partner fragment to its view in the inflated layout and later
 * releases them. The constructor looks up every view by id in the given root and writes it into
 * the target's fields, which is why those fields cannot be private. unbind reverses that by
 * clearing the target and nulling each field. ButterKnife.bind in the fragment's initView creates
 * this binding for the fragment and its view.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

/**
 * Holds the fragment only until unbind, which uses a null target to detect a second call.
 */
public class IpoStkDetailPartnerFragment_ViewBinding implements Unbinder {
  public IpoStkDetailPartnerFragment target;

  /**
   * Must run on the UI thread after the layout is inflated, since every lookup reads the live view
   * tree.
   */
  @UiThread
  public IpoStkDetailPartnerFragment_ViewBinding(IpoStkDetailPartnerFragment target,
      View source) {
    this.target = target;

    // A required lookup throws an exception naming the quoted field when the id is absent from the
    // layout, so a layout change that drops a view fails here rather than later as a null field.
    // The typed variant also casts the view to the given class, so an id pointing at a different
    // kind of widget fails the same way.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvMajorTitle = Utils.findRequiredViewAsType(source, R.id.tv_major_title, "field 'tvMajorTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.ratio = Utils.findRequiredViewAsType(source, R.id.ratio, "field 'ratio'", TextView.class);
    target.recMajor = Utils.findRequiredViewAsType(source, R.id.rec_major, "field 'recMajor'", RecyclerView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvHolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_holder_title, "field 'tvHolderTitle'", TextView.class);
    target.holderName = Utils.findRequiredViewAsType(source, R.id.holder_name, "field 'holderName'", TextView.class);
    target.holderRatio = Utils.findRequiredViewAsType(source, R.id.holder_ratio, "field 'holderRatio'", TextView.class);
    target.recHolder = Utils.findRequiredViewAsType(source, R.id.rec_holder, "field 'recHolder'", RecyclerView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvManagerTitle = Utils.findRequiredViewAsType(source, R.id.tv_manager_title, "field 'tvManagerTitle'", TextView.class);
    target.managerName = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'managerName'", TextView.class);
    target.managerPosition = Utils.findRequiredViewAsType(source, R.id.manager_position, "field 'managerPosition'", TextView.class);
    target.recManager = Utils.findRequiredViewAsType(source, R.id.rec_manager, "field 'recManager'", RecyclerView.class);
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.emptyViewMajor = Utils.findRequiredViewAsType(source, R.id.empty_view_major, "field 'emptyViewMajor'", EmptyTipsView.class);
    target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view_holder, "field 'emptyViewHolder'", EmptyTipsView.class);
    target.emptyViewManager = Utils.findRequiredViewAsType(source, R.id.empty_view_manager, "field 'emptyViewManager'", EmptyTipsView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
    target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
  }

  /**
   * Subclasses that override this must call through, or the fields below stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    IpoStkDetailPartnerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as used before the fields are released.
    this.target = null;

    // Nulling every field means the fragment no longer holds its views once its layout is gone,
    // even if the fragment object itself lives on.
    target.line1 = null;
    target.tvMajorTitle = null;
    target.name = null;
    target.number = null;
    target.ratio = null;
    target.recMajor = null;
    target.line2 = null;
    target.tvHolderTitle = null;
    target.holderName = null;
    target.holderRatio = null;
    target.recHolder = null;
    target.line3 = null;
    target.tvManagerTitle = null;
    target.managerName = null;
    target.managerPosition = null;
    target.recManager = null;
    target.tvWarring = null;
    target.line4 = null;
    target.emptyViewMajor = null;
    target.emptyViewHolder = null;
    target.emptyViewManager = null;
    target.line11 = null;
    target.line22 = null;
    target.line33 = null;
  }
}
