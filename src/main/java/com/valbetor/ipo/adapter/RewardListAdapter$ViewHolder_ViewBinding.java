/*
 * Connects the fields of RewardListAdapter.ViewHolder to views in its row layout and later clears
 * them. The constructor looks up each view by id and casts it into the holder. unbind nulls those
 * same fields and the stored target. Utils.findRequiredViewAsType throws when an id is absent or
 * has another view type, so the layout must keep these ids and types.
 */
package com.valbetor.ipo.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class RewardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RewardListAdapter.ViewHolder target;

  @UiThread
  public RewardListAdapter$ViewHolder_ViewBinding(RewardListAdapter.ViewHolder target,
      View source) {
    // Stored so that unbind can reach the holder and detect a second call.
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.subName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'subName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvMoneyType = null;
    target.tvDate = null;
    target.rootView = null;
    target.subName = null;
  }
}
