/*
 * Looks up the six views of a user row by id and writes them into the holder's fields; unbind
 * nulls those fields again. A missing id or a view of the wrong class makes the lookup throw,
 * naming the field. Nulling target first means a second unbind throws IllegalStateException.
 */
package com.valbetor.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.find.R;
import com.valbetor.find.widget.MarkCircleImageView;

public class AdapterUserBlock$ViewHolder_ViewBinding implements Unbinder {
  public AdapterUserBlock.ViewHolder target;

  @UiThread
  public AdapterUserBlock$ViewHolder_ViewBinding(AdapterUserBlock.ViewHolder target, View source) {
    this.target = target;

    target.normalHead = Utils.findRequiredViewAsType(source, R.id.normal_head, "field 'normalHead'", MarkCircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivIcNiu = Utils.findRequiredViewAsType(source, R.id.iv_ic_niu, "field 'ivIcNiu'", ImageView.class);
    target.ivIcVip = Utils.findRequiredViewAsType(source, R.id.iv_ic_vip, "field 'ivIcVip'", ImageView.class);
    target.tvRemoveOut = Utils.findRequiredViewAsType(source, R.id.tv_remove_out, "field 'tvRemoveOut'", TextView.class);
    // Looked up without a type check, because the holder declares this field as a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterUserBlock.ViewHolder target = this.target;
    // Fails fast on a repeated unbind instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalHead = null;
    target.tvUserName = null;
    target.ivIcNiu = null;
    target.ivIcVip = null;
    target.tvRemoveOut = null;
    target.line = null;
  }
}
