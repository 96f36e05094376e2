/*
 * Wires each view field of AdapterNewLimoel.ViewHolder to its child view in a list row, looked up
 * by resource id. The constructor fills every field from source. ButterKnife's
 * findRequiredViewAsType throws if an id is absent or the view is of another type, so a layout
 * that lacks one of these ids fails at bind time rather than in convert. unbind releases the
 * holder and nulls every field again, and each binding can be cleared only once.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterNewLimoel$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, which sets it to null to mark the binding as cleared.
   */
  public AdapterNewLimoel.ViewHolder target;

  @UiThread
  public AdapterNewLimoel$ViewHolder_ViewBinding(AdapterNewLimoel.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.changePctTitle = Utils.findRequiredViewAsType(source, R.id.change_pct_title, "field 'changePctTitle'", TextView.class);
    target.changePct = Utils.findRequiredViewAsType(source, R.id.change_pct, "field 'changePct'", TextView.class);
    target.successPctTitle = Utils.findRequiredViewAsType(source, R.id.success_pct_title, "field 'successPctTitle'", TextView.class);
    target.successPct = Utils.findRequiredViewAsType(source, R.id.success_pct, "field 'successPct'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvStk1Name = Utils.findRequiredViewAsType(source, R.id.tv_stk_1_name, "field 'tvStk1Name'", TextView.class);
    target.tvStk1Change = Utils.findRequiredViewAsType(source, R.id.tv_stk_1_change, "field 'tvStk1Change'", TextView.class);
    target.tvStk2Name = Utils.findRequiredViewAsType(source, R.id.tv_stk_2_name, "field 'tvStk2Name'", TextView.class);
    target.tvStk2Change = Utils.findRequiredViewAsType(source, R.id.tv_stk_2_change, "field 'tvStk2Change'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // The divider is bound as a plain View with no type check, because only its background colour
    // is set.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTrend = Utils.findRequiredViewAsType(source, R.id.tv_trend, "field 'tvTrend'", TextView.class);
    target.rlStk1 = Utils.findRequiredViewAsType(source, R.id.rl_stk_1, "field 'rlStk1'", LinearLayout.class);
    target.rlStk2 = Utils.findRequiredViewAsType(source, R.id.rl_stk_2, "field 'rlStk2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNewLimoel.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer keeps the
    // holder alive.
    this.target = null;

    target.tvName = null;
    target.changePctTitle = null;
    target.changePct = null;
    target.successPctTitle = null;
    target.successPct = null;
    target.ivImg = null;
    target.tvStk1Name = null;
    target.tvStk1Change = null;
    target.tvStk2Name = null;
    target.tvStk2Change = null;
    target.rootView = null;
    target.line = null;
    target.tvTrend = null;
    target.rlStk1 = null;
    target.rlStk2 = null;
  }
}
