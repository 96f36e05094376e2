/*
 * Connects the fragment's @BindView fields to views found by id in the inflated layout, and routes
 * clicks on the root view to the fragment's onClick. Each required lookup fails with a message
 * naming the field if the view is missing or has the wrong type. unbind reverses both steps and
 * can run only once per binding.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

/**
 * Keeps the fragment and the click source until unbind clears them.
 */
public class LinehunerInStockDetailFragment_ViewBinding implements Unbinder {
  private LinehunerInStockDetailFragment target;

  /**
   * Retained so unbind can detach the listener it set.
   */
  private View rootViewClickSource;

  @UiThread
  public LinehunerInStockDetailFragment_ViewBinding(final LinehunerInStockDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvTrend = Utils.findRequiredViewAsType(source, R.id.tv_trend, "field 'tvTrend'", TextView.class);
    target.tvFormCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_form_check_all, "field 'tvFormCheckAll'", TextView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_day_title, "field 'tvDayTitle'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    target.rlLineInfo = Utils.findRequiredViewAsType(source, R.id.rl_line_info, "field 'rlLineInfo'", RelativeLayout.class);
    // The root view is looked up once and serves both as the rootView field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClick'");
    target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", LinearLayout.class);
    rootViewClickSource = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks into a single onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.tvNameTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_name_title_2, "field 'tvNameTitle2'", TextView.class);
    target.tvNameTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_name_title_3, "field 'tvNameTitle3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinehunerInStockDetailFragment target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameTitle = null;
    target.tvTrend = null;
    target.tvFormCheckAll = null;
    target.tvTypeTitle = null;
    target.tvType = null;
    target.tvDayTitle = null;
    target.tvDay = null;
    target.tvDate = null;
    target.tvDateTitle = null;
    target.rlLineInfo = null;
    target.rootView = null;
    target.line = null;
    target.viewFlipper = null;
    target.tvNameTitle2 = null;
    target.tvNameTitle3 = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    rootViewClickSource.setOnClickListener(null);
    rootViewClickSource = null;
  }
}
