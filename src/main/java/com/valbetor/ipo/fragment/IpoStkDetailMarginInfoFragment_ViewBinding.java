/*
 * Connects the view fields of IpoStkDetailMarginInfoFragment to views inside a given root. The
 * constructor looks up each of the nine views by id and expected type and assigns it to the
 * target. unbind sets those fields back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoStkDetailMarginInfoFragment_ViewBinding implements Unbinder {
  public IpoStkDetailMarginInfoFragment target;

  @UiThread
  public IpoStkDetailMarginInfoFragment_ViewBinding(IpoStkDetailMarginInfoFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the root or the view has another
    // type; the quoted field name goes into that error message.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_view, "field 'pieChart'", PieChart.class);
    target.tvComName = Utils.findRequiredViewAsType(source, R.id.tv_com_name, "field 'tvComName'", TextView.class);
    target.tvFunds = Utils.findRequiredViewAsType(source, R.id.tv_funds, "field 'tvFunds'", TextView.class);
    target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'tvRatio'", TextView.class);
    target.recMarginDetai = Utils.findRequiredViewAsType(source, R.id.rec_margin_detai, "field 'recMarginDetai'", RecyclerView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.tvTopRatio = Utils.findRequiredViewAsType(source, R.id.tv_top_com_ratio, "field 'tvTopRatio'", TextView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_com_name, "field 'tvTopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStkDetailMarginInfoFragment target = this.target;
    // The target reference doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.pieChart = null;
    target.tvComName = null;
    target.tvFunds = null;
    target.tvRatio = null;
    target.recMarginDetai = null;
    target.hint = null;
    target.viewSwitcher = null;
    target.tvTopRatio = null;
    target.tvTopName = null;
  }
}
