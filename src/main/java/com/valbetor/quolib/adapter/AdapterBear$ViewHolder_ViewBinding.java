/*
 * Binds the six views of an AdapterBear.ViewHolder from its row view and releases them again. The
 * constructor looks up each view by resource id with Utils.findRequiredViewAsType, which throws,
 * naming the field, when a required view is absent or of another type. unbind clears the stored
 * target before nulling each field, so a binding can be released only once.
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

public class AdapterBear$ViewHolder_ViewBinding implements Unbinder {
  public AdapterBear.ViewHolder target;

  @UiThread
  public AdapterBear$ViewHolder_ViewBinding(AdapterBear.ViewHolder target, View source) {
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
    AdapterBear.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here, since the first call cleared it.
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
