/*
 * Connects the view fields of IpoStkDetailMarginTimeshareFragment to views inside a given root.
 * The constructor looks up each of the seven views by id and expected type and assigns it to the
 * target. unbind sets them back to null and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoStkDetailMarginTimeshareFragment_ViewBinding implements Unbinder {
  public IpoStkDetailMarginTimeshareFragment target;

  @UiThread
  public IpoStkDetailMarginTimeshareFragment_ViewBinding(
      IpoStkDetailMarginTimeshareFragment target, View source) {
    this.target = target;

    // A view missing from the root, or of another type, makes findRequiredViewAsType throw; the
    // quoted field name goes into the error message.
    target.dynamicChart = Utils.findRequiredViewAsType(source, R.id.dynamic_chart, "field 'dynamicChart'", LineChart.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.tvFrist = Utils.findRequiredViewAsType(source, R.id.tv_frist, "field 'tvFrist'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvPrediction = Utils.findRequiredViewAsType(source, R.id.tv_prediction, "field 'tvPrediction'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStkDetailMarginTimeshareFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicChart = null;
    target.emptyView = null;
    target.viewSwitcher = null;
    target.tvFrist = null;
    target.tvEnd = null;
    target.tvPrediction = null;
    target.tvActual = null;
  }
}
