/*
 * Binds and unbinds the annotated view fields of LinehunterIncome. The constructor looks each id
 * up in the source view and assigns it to the target, and unbind nulls the same five fields and
 * drops the target.
 */
package com.valbetor.quolib.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.RatioView;
import com.valbetor.common.widget.TriangleIndicatorView;
import com.valbetor.quolib.R;

public class LinehunterIncome_ViewBinding implements Unbinder {
  public LinehunterIncome target;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type. Its message names the
   * field that failed.
   */
  @UiThread
  public LinehunterIncome_ViewBinding(LinehunterIncome target, View source) {
    this.target = target;

    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.incomeRatio = Utils.findRequiredViewAsType(source, R.id.income_ratio, "field 'incomeRatio'", RatioView.class);
    target.tvIncomeMin = Utils.findRequiredViewAsType(source, R.id.tv_income_min, "field 'tvIncomeMin'", TextView.class);
    target.tvIncomeMax = Utils.findRequiredViewAsType(source, R.id.tv_income_max, "field 'tvIncomeMax'", TextView.class);
    target.triangleView = Utils.findRequiredViewAsType(source, R.id.triangle_view, "field 'triangleView'", TriangleIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinehunterIncome target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a repeated call fails at the check
    // above.
    this.target = null;

    target.tvIncome = null;
    target.incomeRatio = null;
    target.tvIncomeMin = null;
    target.tvIncomeMax = null;
    target.triangleView = null;
  }
}
