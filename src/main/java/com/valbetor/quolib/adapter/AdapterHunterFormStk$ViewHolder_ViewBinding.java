/*
 * Attaches the eight view fields of an AdapterHunterFormStk.ViewHolder to views found by ID in an
 * item view, and clears them on unbind. Seven lookups cast to their field's type. unbind throws
 * IllegalStateException on a second call, because it nulls target before the fields.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.LinehunterIncome;

public class AdapterHunterFormStk$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHunterFormStk.ViewHolder target;

  @UiThread
  public AdapterHunterFormStk$ViewHolder_ViewBinding(AdapterHunterFormStk.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.tvSignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_signal_price, "field 'tvSignalPrice'", TextView.class);
    target.tvSignalDate = Utils.findRequiredViewAsType(source, R.id.tv_signal_date, "field 'tvSignalDate'", TextView.class);
    target.tvSignalIncome = Utils.findRequiredViewAsType(source, R.id.tv_signal_income, "field 'tvSignalIncome'", TextView.class);
    target.liSignalIncome = Utils.findRequiredViewAsType(source, R.id.li_signal_income, "field 'liSignalIncome'", LinehunterIncome.class);
    // No cast here, because the line field is declared as a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // This container's ID is changed later by the adapter. The lookup works only because binding
    // runs once, when the holder is created, before that change.
    target.rlKline = Utils.findRequiredViewAsType(source, R.id.rl_kline, "field 'rlKline'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHunterFormStk.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, so the holder no longer references the item's views.
    target.tvStkName = null;
    target.tvStkCode = null;
    target.tvSignalPrice = null;
    target.tvSignalDate = null;
    target.tvSignalIncome = null;
    target.liSignalIncome = null;
    target.line = null;
    target.rlKline = null;
  }
}
