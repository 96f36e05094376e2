/*
 * Wires the five TextView fields and the divider view of an IpoApplyRecordAdapter.ViewHolder to
 * views found in a row, and clears them again. The constructor looks up each id in the source view
 * and keeps the holder. unbind drops the holder and every field, so it can run only once for each
 * binding.
 */
package com.valbetor.ipo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class IpoApplyRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IpoApplyRecordAdapter.ViewHolder target;

  @UiThread
  public IpoApplyRecordAdapter$ViewHolder_ViewBinding(IpoApplyRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.tvApplyNumber = Utils.findRequiredViewAsType(source, R.id.tv_apply_number, "field 'tvApplyNumber'", TextView.class);
    target.tvApplyUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_update_time, "field 'tvApplyUpdateTime'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoApplyRecordAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStkName = null;
    target.tvStkCode = null;
    target.tvApplyNumber = null;
    target.tvApplyUpdateTime = null;
    target.tvApplyStatus = null;
    target.line11 = null;
  }
}
