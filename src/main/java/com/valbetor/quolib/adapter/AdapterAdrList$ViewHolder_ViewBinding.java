/*
 * Binds the views of an AdapterAdrList.ViewHolder using ButterKnife's Utils helpers. The
 * constructor looks up each view in source by its R.id and stores it in the matching holder field,
 * with a cast where the field is a TextView. unbind clears every field and the target, and a
 * second call throws.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterAdrList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  public AdapterAdrList.ViewHolder target;

  @UiThread
  public AdapterAdrList$ViewHolder_ViewBinding(AdapterAdrList.ViewHolder target, View source) {
    this.target = target;

    // The quoted string names the field for the error that Utils raises if the view is not found.
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.tvHkPrice = Utils.findRequiredViewAsType(source, R.id.tv_hk_price, "field 'tvHkPrice'", TextView.class);
    target.tvHkChangePct = Utils.findRequiredViewAsType(source, R.id.tv_hk_change_pct, "field 'tvHkChangePct'", TextView.class);
    target.tvAdrPrice = Utils.findRequiredViewAsType(source, R.id.tv_adr_price, "field 'tvAdrPrice'", TextView.class);
    target.tvAdrChangePct = Utils.findRequiredViewAsType(source, R.id.tv_adr_change_pct, "field 'tvAdrChangePct'", TextView.class);
    target.tvChangeToHk = Utils.findRequiredViewAsType(source, R.id.tv_change_to_hk, "field 'tvChangeToHk'", TextView.class);
    target.tvChangePctToHk = Utils.findRequiredViewAsType(source, R.id.tv_change_pct_to_hk, "field 'tvChangePctToHk'", TextView.class);
    target.tvToHk = Utils.findRequiredViewAsType(source, R.id.tv_to_hk, "field 'tvToHk'", TextView.class);
    target.tvToUs = Utils.findRequiredViewAsType(source, R.id.tv_to_us, "field 'tvToUs'", TextView.class);
    // The two click areas are stored as plain Views, so no cast is needed.
    target.viewClickHk = Utils.findRequiredView(source, R.id.view_click_hk, "field 'viewClickHk'");
    target.viewClickUs = Utils.findRequiredView(source, R.id.view_click_us, "field 'viewClickUs'");
    target.stockMktSubType = Utils.findRequiredViewAsType(source, R.id.stockMktSubType, "field 'stockMktSubType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAdrList.ViewHolder target = this.target;
    // Calling unbind twice fails here instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStkName = null;
    target.tvStkCode = null;
    target.tvHkPrice = null;
    target.tvHkChangePct = null;
    target.tvAdrPrice = null;
    target.tvAdrChangePct = null;
    target.tvChangeToHk = null;
    target.tvChangePctToHk = null;
    target.tvToHk = null;
    target.tvToUs = null;
    target.viewClickHk = null;
    target.viewClickUs = null;
    target.stockMktSubType = null;
  }
}
