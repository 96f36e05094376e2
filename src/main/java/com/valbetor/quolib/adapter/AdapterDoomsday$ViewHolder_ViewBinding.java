/*
 * Connects the six text views of an AdapterDoomsday.ViewHolder to a row view and detaches them
 * afterwards. The constructor resolves each one by resource id with Utils.findRequiredViewAsType,
 * which throws with the field name if the view is absent or not a TextView. unbind clears the held
 * target first and then sets every field to null.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterDoomsday$ViewHolder_ViewBinding implements Unbinder {
  public AdapterDoomsday.ViewHolder target;

  @UiThread
  public AdapterDoomsday$ViewHolder_ViewBinding(AdapterDoomsday.ViewHolder target, View source) {
    this.target = target;

    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_name, "field 'tvStkName'", TextView.class);
    target.tvStkCode = Utils.findRequiredViewAsType(source, R.id.tv_stk_code, "field 'tvStkCode'", TextView.class);
    target.tvStkDate = Utils.findRequiredViewAsType(source, R.id.tv_stk_date, "field 'tvStkDate'", TextView.class);
    target.tvStkPrice = Utils.findRequiredViewAsType(source, R.id.tv_stk_price, "field 'tvStkPrice'", TextView.class);
    target.tvStkChangepct = Utils.findRequiredViewAsType(source, R.id.tv_stk_changepct, "field 'tvStkChangepct'", TextView.class);
    target.stockMktSubType = Utils.findRequiredViewAsType(source, R.id.stockMktSubType, "field 'stockMktSubType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDoomsday.ViewHolder target = this.target;
    // Only one unbind is allowed: the first call nulls target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStkName = null;
    target.tvStkCode = null;
    target.tvStkDate = null;
    target.tvStkPrice = null;
    target.tvStkChangepct = null;
    target.stockMktSubType = null;
  }
}
