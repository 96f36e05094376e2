/*
 * Binds every view field of a condition-list row holder from its item view, and clears them again
 * on unbind. The constructor looks up each view by id in the source view and assigns it to the
 * target holder. unbind nulls the same fields and drops the target reference, so a second unbind
 * call throws instead of passing silently. The constructor and unbind must stay in step with the
 * holder's annotated fields whenever one is added or removed.
 */
package com.valbetor.trade.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class ConditionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public ConditionListAdapter.ViewHolder target;

  @UiThread
  public ConditionListAdapter$ViewHolder_ViewBinding(ConditionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: the library helper throws if the id is absent from the inflated
    // layout or if the view is not of the given class, and the quoted field name appears in the
    // message.
    target.tvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tvCodeName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // line1 is typed as a plain View, so no class check is made for it.
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvStartActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_action_title, "field 'tvStartActionTitle'", TextView.class);
    target.tvStartAction = Utils.findRequiredViewAsType(source, R.id.tv_start_action, "field 'tvStartAction'", TextView.class);
    target.tvPriceNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_number_title, "field 'tvPriceNumberTitle'", TextView.class);
    target.tvSellBuyTag = Utils.findRequiredViewAsType(source, R.id.tv_sell_buy_tag, "field 'tvSellBuyTag'", TextView.class);
    target.tvPriceNumber = Utils.findRequiredViewAsType(source, R.id.tv_price_number, "field 'tvPriceNumber'", TextView.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.tvTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
    target.tvOrderNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_no_title, "field 'tvOrderNoTitle'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderErrTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_err_title, "field 'tvOrderErrTitle'", TextView.class);
    target.tvOrderErr = Utils.findRequiredViewAsType(source, R.id.tv_order_err, "field 'tvOrderErr'", TextView.class);
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", LinearLayout.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below still has a
    // reference to work on.
    ConditionListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference, so the holder no longer keeps the row's layout reachable.
    target.tvCodeName = null;
    target.tvStatus = null;
    target.line1 = null;
    target.tvStartActionTitle = null;
    target.tvStartAction = null;
    target.tvPriceNumberTitle = null;
    target.tvSellBuyTag = null;
    target.tvPriceNumber = null;
    target.tvDateTitle = null;
    target.tvDate = null;
    target.cancel = null;
    target.report = null;
    target.tvTitleTag = null;
    target.tvOrderNoTitle = null;
    target.tvOrderNo = null;
    target.tvOrderErrTitle = null;
    target.tvOrderErr = null;
    target.actionLayout = null;
    target.rlRootView = null;
  }
}
