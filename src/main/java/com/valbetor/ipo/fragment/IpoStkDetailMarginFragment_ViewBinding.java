/*
 * Binds the margin fragment's view fields from its layout root and clears them again. The
 * constructor assigns twenty fields by resource id, using findRequiredView for plain Views and
 * findRequiredViewAsType for typed ones, and attaches no click listeners. unbind nulls the same
 * twenty fields and throws if it is called a second time.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.quolib.R;

public class IpoStkDetailMarginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind throw.
   */
  public IpoStkDetailMarginFragment target;

  /**
   * Any id absent from source makes Utils throw IllegalStateException naming the field, so the
   * layout passed as source must contain every id used here.
   */
  @UiThread
  public IpoStkDetailMarginFragment_ViewBinding(IpoStkDetailMarginFragment target, View source) {
    this.target = target;

    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvMarginTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_total_title, "field 'tvMarginTotalTitle'", TextView.class);
    target.tvMarginFundTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_fund_total_title, "field 'tvMarginFundTotalTitle'", TextView.class);
    target.tvMarginFundTotal = Utils.findRequiredViewAsType(source, R.id.tv_margin_fund_total, "field 'tvMarginFundTotal'", TextView.class);
    target.tvMarginPoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_pool_title, "field 'tvMarginPoolTitle'", TextView.class);
    target.tvMarginPool = Utils.findRequiredViewAsType(source, R.id.tv_margin_pool, "field 'tvMarginPool'", TextView.class);
    target.tvMarginPurchaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_purchase_title, "field 'tvMarginPurchaseTitle'", TextView.class);
    target.tvMarginPurchase = Utils.findRequiredViewAsType(source, R.id.tv_margin_purchase, "field 'tvMarginPurchase'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvMarginDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_detail_title, "field 'tvMarginDetailTitle'", TextView.class);
    target.rlMarginDetail = Utils.findRequiredViewAsType(source, R.id.rl_margin_detail, "field 'rlMarginDetail'", FrameLayout.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.tvMarginNowTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_now_title, "field 'tvMarginNowTitle'", TextView.class);
    // The id rl_margin_timeshare is bound to a field named rlMarginTimeline; bindMarginInfo uses
    // this same id as the container for the timeshare child.
    target.rlMarginTimeline = Utils.findRequiredViewAsType(source, R.id.rl_margin_timeshare, "field 'rlMarginTimeline'", FrameLayout.class);
    target.tvWarring = Utils.findRequiredViewAsType(source, R.id.tv_warring, "field 'tvWarring'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line_4, "field 'line4'");
    target.line11 = Utils.findRequiredView(source, R.id.line_11, "field 'line11'");
    target.line22 = Utils.findRequiredView(source, R.id.line_22, "field 'line22'");
    target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
    // The fragment's enableIntercept dereferences this field, so it can only run after this
    // constructor has finished.
    target.interceptEventLayout = Utils.findRequiredViewAsType(source, R.id.intercept_event_layout, "field 'interceptEventLayout'", InterceptTouchEventLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoStkDetailMarginFragment target = this.target;
    // The first unbind nulls this.target on the next line, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment methods such as bindMarginInfo and updateTheme that read
    // these fields would find null.
    target.line1 = null;
    target.tvMarginTotalTitle = null;
    target.tvMarginFundTotalTitle = null;
    target.tvMarginFundTotal = null;
    target.tvMarginPoolTitle = null;
    target.tvMarginPool = null;
    target.tvMarginPurchaseTitle = null;
    target.tvMarginPurchase = null;
    target.line2 = null;
    target.tvMarginDetailTitle = null;
    target.rlMarginDetail = null;
    target.line3 = null;
    target.tvMarginNowTitle = null;
    target.rlMarginTimeline = null;
    target.tvWarring = null;
    target.line4 = null;
    target.line11 = null;
    target.line22 = null;
    target.line33 = null;
    target.interceptEventLayout = null;
  }
}
