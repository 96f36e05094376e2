/*
 * Fills the six view fields of an AdapterBull.ViewHolder from a row view and later empties them.
 * Each field is resolved by resource id through Utils.findRequiredViewAsType, which throws with
 * the field name if the view is missing or has the wrong type. unbind takes the target, nulls the
 * stored reference and then every field, so calling it twice is an error.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterBull$ViewHolder_ViewBinding implements Unbinder {
  public AdapterBull.ViewHolder target;

  @UiThread
  public AdapterBull$ViewHolder_ViewBinding(AdapterBull.ViewHolder target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvIsmax = Utils.findRequiredViewAsType(source, R.id.tv_ismax, "field 'tvIsmax'", TextView.class);
    target.flRedBull = Utils.findRequiredViewAsType(source, R.id.fl_red_bull, "field 'flRedBull'", FrameLayout.class);
    target.tvIsmax2 = Utils.findRequiredViewAsType(source, R.id.tv_ismax2, "field 'tvIsmax2'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterBull.ViewHolder target = this.target;
    // Reached on any second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvIsmax = null;
    target.flRedBull = null;
    target.tvIsmax2 = null;
    target.tvVolume = null;
    target.tvChange = null;
  }
}
