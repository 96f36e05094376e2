/*
 * Wires the name, code and root container of AdapterRecommend.ViewHolder to the row's child views
 * by id. A missing id or a wrong view type throws during construction. unbind nulls the fields and
 * works only once per binding.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class AdapterRecommend$ViewHolder_ViewBinding implements Unbinder {
  public AdapterRecommend.ViewHolder target;

  @UiThread
  public AdapterRecommend$ViewHolder_ViewBinding(AdapterRecommend.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", AppCompatTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRecommend.ViewHolder target = this.target;
    // A repeated unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCode = null;
    target.rootView = null;
  }
}
