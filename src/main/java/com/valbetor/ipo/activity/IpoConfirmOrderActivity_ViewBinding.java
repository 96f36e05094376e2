/*
 * Binds the views of the IPO order confirmation screen to fields of an IpoConfirmOrderActivity,
 * and later releases them. The constructor looks up each view by id under the given root view and
 * stores it in the matching target field. unbind clears those same fields and the stored target.
 * The two methods must run in that order, and unbind may run only once per binding.
 */
package com.valbetor.ipo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class IpoConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  public IpoConfirmOrderActivity target;

  @UiThread
  public IpoConfirmOrderActivity_ViewBinding(IpoConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
    target.stock_code = Utils.findRequiredViewAsType(source, R.id.stock_code, "field 'stock_code'", TextView.class);
    target.tv_purchase_type = Utils.findRequiredViewAsType(source, R.id.tv_purchase_type, "field 'tv_purchase_type'", TextView.class);
    target.tv_purchase_number = Utils.findRequiredViewAsType(source, R.id.tv_purchase_number, "field 'tv_purchase_number'", TextView.class);
    target.tv_purchase_amount = Utils.findRequiredViewAsType(source, R.id.tv_purchase_amount, "field 'tv_purchase_amount'", TextView.class);
    target.ll_apply_capital = Utils.findRequiredViewAsType(source, R.id.ll_apply_capital, "field 'll_apply_capital'", LinearLayout.class);
    target.tv_purchase_capital = Utils.findRequiredViewAsType(source, R.id.tv_purchase_capital, "field 'tv_purchase_capital'", TextView.class);
    target.ll_purchase_financing_amount = Utils.findRequiredViewAsType(source, R.id.ll_purchase_financing_amount, "field 'll_purchase_financing_amount'", LinearLayout.class);
    target.tv_purchase_financing_amount = Utils.findRequiredViewAsType(source, R.id.tv_purchase_financing_amount, "field 'tv_purchase_financing_amount'", TextView.class);
    target.tv_financing_fee = Utils.findRequiredViewAsType(source, R.id.tv_financing_fee, "field 'tv_financing_fee'", TextView.class);
    target.tv_purchase_fee = Utils.findRequiredViewAsType(source, R.id.tv_purchase_fee, "field 'tv_purchase_fee'", TextView.class);
    target.tv_purchase_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_purchase_total_amount, "field 'tv_purchase_total_amount'", TextView.class);
    target.tv_fee_original = Utils.findRequiredViewAsType(source, R.id.tv_fee_original, "field 'tv_fee_original'", TextView.class);
    // This view is kept as a plain View, so no type check is made for it.
    target.line_financing_fee = Utils.findRequiredView(source, R.id.line_financing_fee, "field 'line_financing_fee'");
    target.ll_financing_fee = Utils.findRequiredViewAsType(source, R.id.ll_financing_fee, "field 'll_financing_fee'", RelativeLayout.class);
    target.iv_financing_tips = Utils.findRequiredViewAsType(source, R.id.iv_financing_tips, "field 'iv_financing_tips'", ImageView.class);
    target.subscribeNow = Utils.findRequiredViewAsType(source, R.id.subscribe_now, "field 'subscribeNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoConfirmOrderActivity target = this.target;
    // A second call throws instead of doing nothing, so double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so this binding stops referring to the activity even
    // while its fields are still being reset.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to or removed from one
    // list must be changed in the other too.
    target.tv_edit = null;
    target.tv_stock_name = null;
    target.stock_code = null;
    target.tv_purchase_type = null;
    target.tv_purchase_number = null;
    target.tv_purchase_amount = null;
    target.ll_apply_capital = null;
    target.tv_purchase_capital = null;
    target.ll_purchase_financing_amount = null;
    target.tv_purchase_financing_amount = null;
    target.tv_financing_fee = null;
    target.tv_purchase_fee = null;
    target.tv_purchase_total_amount = null;
    target.tv_fee_original = null;
    target.line_financing_fee = null;
    target.ll_financing_fee = null;
    target.iv_financing_tips = null;
    target.subscribeNow = null;
  }
}
