/*
 * Binds the row views of AdapterUserList's holder to its layout and releases them again. The
 * constructor looks up each view by id in the row's source view and stores it in the holder's
 * public field of the same name. The lookup fails when a view is missing or has the wrong type.
 * unbind drops the holder reference and nulls each of those fields, and it may run only once per
 * binding.
 */
package com.valbetor.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.find.R;
import com.valbetor.find.widget.MarkCircleImageView;

/**
 * Keeps the holder it filled so that unbind can clear the same object; the field is null once
 * unbind has run.
 */
public class AdapterUserList$ViewHolder_ViewBinding implements Unbinder {
  public AdapterUserList.ViewHolder holder;

  @UiThread
  public AdapterUserList$ViewHolder_ViewBinding(AdapterUserList.ViewHolder holder, View source) {
    this.holder = holder;

    // The quoted field name appears only in the failure message and helps tell which lookup did
    // not match the layout.
    holder.normalHead = Utils.findRequiredViewAsType(source, R.id.normal_head, "field 'normalHead'", MarkCircleImageView.class);
    holder.userNamePrimary = Utils.findRequiredViewAsType(source, R.id.user_name_primary, "field 'userNamePrimary'", TextView.class);
    holder.ivIcNiu = Utils.findRequiredViewAsType(source, R.id.iv_ic_niu, "field 'ivIcNiu'", ImageView.class);
    holder.ivIcVip = Utils.findRequiredViewAsType(source, R.id.iv_ic_vip, "field 'ivIcVip'", ImageView.class);
    holder.llNiuArea = Utils.findRequiredViewAsType(source, R.id.llNiuArea, "field 'llNiuArea'", LinearLayout.class);
    holder.userNameSecondary = Utils.findRequiredViewAsType(source, R.id.user_name_secondary, "field 'userNameSecondary'", TextView.class);
    holder.llUserNames = Utils.findRequiredViewAsType(source, R.id.ll_user_names, "field 'llUserNames'", LinearLayout.class);
    holder.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    holder.userVerifyName = Utils.findRequiredViewAsType(source, R.id.user_verify_name, "field 'userVerifyName'", TextView.class);
    holder.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
    holder.llUserInfos = Utils.findRequiredViewAsType(source, R.id.ll_user_infos, "field 'llUserInfos'", LinearLayout.class);
    // line111 is only a divider, so it is fetched as a plain View with no type cast.
    holder.line111 = Utils.findRequiredView(source, R.id.line_111, "field 'line111'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field is nulled before the views, so a second
    // call sees null and throws instead of running twice.
    AdapterUserList.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling every view field stops the holder from keeping the row's views alive after
    // unbinding.
    holder.normalHead = null;
    holder.userNamePrimary = null;
    holder.ivIcNiu = null;
    holder.ivIcVip = null;
    holder.llNiuArea = null;
    holder.userNameSecondary = null;
    holder.llUserNames = null;
    holder.tvAttention = null;
    holder.userVerifyName = null;
    holder.userSign = null;
    holder.llUserInfos = null;
    holder.line111 = null;
  }
}
