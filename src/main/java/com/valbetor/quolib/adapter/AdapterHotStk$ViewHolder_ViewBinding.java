/*
 * Looks up the nine child views of a hot-stock row by resource id and stores them in the holder's
 * public fields. unbind later sets those same fields to null. The binding keeps its holder in
 * target from construction until the first unbind call.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterHotStk$ViewHolder_ViewBinding implements Unbinder {
  public AdapterHotStk.ViewHolder target;

  @UiThread
  public AdapterHotStk$ViewHolder_ViewBinding(AdapterHotStk.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the requested
    // class. The quoted string names the field in that error.
    target.stockitemName = Utils.findRequiredViewAsType(source, R.id.stockitem_name, "field 'stockitemName'", TextView.class);
    target.tagMarket = Utils.findRequiredViewAsType(source, R.id.tag_market, "field 'tagMarket'", ImageView.class);
    target.stockCode = Utils.findRequiredViewAsType(source, R.id.stock_code, "field 'stockCode'", TextView.class);
    target.highRiskLab = Utils.findRequiredViewAsType(source, R.id.high_risk_lab, "field 'highRiskLab'", ImageView.class);
    target.stkLab = Utils.findRequiredViewAsType(source, R.id.stk_lab, "field 'stkLab'", TextView.class);
    target.stkPrice = Utils.findRequiredViewAsType(source, R.id.stk_price, "field 'stkPrice'", TextView.class);
    target.stkChangePct = Utils.findRequiredViewAsType(source, R.id.stk_change_pct, "field 'stkChangePct'", TextView.class);
    // dividerLine is fetched as a plain View, so no type check applies to it.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.rootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'rootContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHotStk.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockitemName = null;
    target.tagMarket = null;
    target.stockCode = null;
    target.highRiskLab = null;
    target.stkLab = null;
    target.stkPrice = null;
    target.stkChangePct = null;
    target.dividerLine = null;
    target.rootContent = null;
  }
}
