/*
 * Wires the seventeen view fields of AdapterHunterSignal2.ViewHolder to views in a history-event
 * row: the title and value labels, the LinehunterIncome bar, two dividers, the chart frame and the
 * chart wrapper. The constructor fills the holder in place and keeps it as target. unbind clears
 * target before nulling each field, so a second unbind throws instead of touching a holder already
 * released.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;
import com.valbetor.quolib.widget.LinehunterIncome;

public class AdapterHunterSignal2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private AdapterHunterSignal2.ViewHolder target;

  @UiThread
  public AdapterHunterSignal2$ViewHolder_ViewBinding(AdapterHunterSignal2.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws when the id is absent from the row layout or names a view of
    // another class, with the quoted field name in the message. The title and value labels must
    // therefore be AppCompatTextView in the layout, except tvSignalName, which only needs to be a
    // TextView.
    target.tvSignalStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_signal_status_title, "field 'tvSignalStatusTitle'", AppCompatTextView.class);
    target.tvSignalName = Utils.findRequiredViewAsType(source, R.id.tv_signal_name, "field 'tvSignalName'", TextView.class);
    target.tvSignalStatus = Utils.findRequiredViewAsType(source, R.id.tv_signal_status, "field 'tvSignalStatus'", AppCompatTextView.class);
    target.tvSignalPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_signal_price_title, "field 'tvSignalPriceTitle'", AppCompatTextView.class);
    target.tvSignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_signal_price, "field 'tvSignalPrice'", AppCompatTextView.class);
    target.tvSignalDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_signal_date_title, "field 'tvSignalDateTitle'", AppCompatTextView.class);
    target.tvSignalDate = Utils.findRequiredViewAsType(source, R.id.tv_signal_date, "field 'tvSignalDate'", AppCompatTextView.class);
    target.tvSignalTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_signal_time_title, "field 'tvSignalTimeTitle'", AppCompatTextView.class);
    target.tvSignalTime = Utils.findRequiredViewAsType(source, R.id.tv_signal_time, "field 'tvSignalTime'", AppCompatTextView.class);
    target.tvSignalTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_signal_type_title, "field 'tvSignalTypeTitle'", AppCompatTextView.class);
    target.tvSignalType = Utils.findRequiredViewAsType(source, R.id.tv_signal_type, "field 'tvSignalType'", AppCompatTextView.class);
    target.tvSignalIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_signal_income_title, "field 'tvSignalIncomeTitle'", AppCompatTextView.class);
    target.lineInterIncome = Utils.findRequiredViewAsType(source, R.id.line_inter_income, "field 'lineInterIncome'", LinehunterIncome.class);
    // lineMin1 and line111 use the untyped lookup, so any view type satisfies them.
    target.lineMin1 = Utils.findRequiredView(source, R.id.line_min_1, "field 'lineMin1'");
    // The frame is found here by its layout id; AdapterHunterSignal2 later changes that id, but
    // this field keeps pointing at the same view object.
    target.flKlineView = Utils.findRequiredViewAsType(source, R.id.fl_kline_view, "field 'flKlineView'", FrameLayout.class);
    target.llViewChart = Utils.findRequiredViewAsType(source, R.id.ll_view_chart, "field 'llViewChart'", LinearLayout.class);
    target.line111 = Utils.findRequiredView(source, R.id.line_111, "field 'line111'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHunterSignal2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignalStatusTitle = null;
    target.tvSignalName = null;
    target.tvSignalStatus = null;
    target.tvSignalPriceTitle = null;
    target.tvSignalPrice = null;
    target.tvSignalDateTitle = null;
    target.tvSignalDate = null;
    target.tvSignalTimeTitle = null;
    target.tvSignalTime = null;
    target.tvSignalTypeTitle = null;
    target.tvSignalType = null;
    target.tvSignalIncomeTitle = null;
    target.lineInterIncome = null;
    target.lineMin1 = null;
    target.flKlineView = null;
    target.llViewChart = null;
    target.line111 = null;
  }
}
