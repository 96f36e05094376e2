/*
 * Wires the seven view fields of AdapterHunterSignal.ViewHolder to views found by id in a row's
 * layout, and clears them again on unbind. The constructor fills the holder in place and keeps it
 * as target. unbind drops that reference before nulling each field, so an instance can be unbound
 * only once.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.LinehunterIncome;

public class AdapterHunterSignal$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHunterSignal.ViewHolder target;

  @UiThread
  public AdapterHunterSignal$ViewHolder_ViewBinding(AdapterHunterSignal.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from the row layout or names a view of another
    // class; the quoted field name only feeds that error message.
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.tvSignalName = Utils.findRequiredViewAsType(source, R.id.tv_signal_name, "field 'tvSignalName'", TextView.class);
    target.tvSignalTime = Utils.findRequiredViewAsType(source, R.id.tv_signal_time, "field 'tvSignalTime'", TextView.class);
    target.tvSignalIncome = Utils.findRequiredViewAsType(source, R.id.tv_signal_income, "field 'tvSignalIncome'", TextView.class);
    target.liSignalIncome = Utils.findRequiredViewAsType(source, R.id.li_signal_income, "field 'liSignalIncome'", LinehunterIncome.class);
    // The divider is checked for presence only, since any View fits the field.
    target.line111 = Utils.findRequiredView(source, R.id.line_111, "field 'line111'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHunterSignal.ViewHolder target = this.target;
    // Getting here means unbind already ran, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStkName = null;
    target.tvStkCode = null;
    target.tvSignalName = null;
    target.tvSignalTime = null;
    target.tvSignalIncome = null;
    target.liSignalIncome = null;
    target.line111 = null;
  }
}
