/*
 * Connects the thirteen views of one hunter-form row to the fields of AdapterHunterForm.ViewHoder
 * and detaches them again. ButterKnife.bind, called from the holder's constructor, finds this
 * class by its name and runs its constructor, which looks up each view by id inside the row and
 * stores it. unbind reverses that by nulling the same fields, and it can run only once per
 * binding.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.valbetor.quolib.R;

public class AdapterHunterForm$ViewHoder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private AdapterHunterForm.ViewHoder target;

  /**
   * Runs on the UI thread. If a view is missing or has another type, ButterKnife throws an
   * IllegalStateException whose message uses the quoted field text, so the row layout must contain
   * every id listed here.
   */
  @UiThread
  public AdapterHunterForm$ViewHoder_ViewBinding(AdapterHunterForm.ViewHoder target, View source) {
    this.target = target;

    target.tvFormName = Utils.findRequiredViewAsType(source, R.id.tv_form_name, "field 'tvFormName'", TextView.class);
    target.tvInCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_in_count_title, "field 'tvInCountTitle'", TextView.class);
    target.tvInCount = Utils.findRequiredViewAsType(source, R.id.tv_in_count, "field 'tvInCount'", TextView.class);
    target.tvSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tv_success_title, "field 'tvSuccessTitle'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvAvgMarginTitle = Utils.findRequiredViewAsType(source, R.id.tv_avg_margin_title, "field 'tvAvgMarginTitle'", TextView.class);
    target.tvAvgMargin = Utils.findRequiredViewAsType(source, R.id.tv_avg_margin, "field 'tvAvgMargin'", TextView.class);
    target.ivFormPic = Utils.findRequiredViewAsType(source, R.id.iv_form_pic, "field 'ivFormPic'", ImageView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.ivHotTag = Utils.findRequiredViewAsType(source, R.id.iv_hot_tag, "field 'ivHotTag'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
    target.shadowlayout = Utils.findRequiredViewAsType(source, R.id.shadowlayout, "field 'shadowlayout'", ShadowLayout.class);
    target.rlCardLayout = Utils.findRequiredViewAsType(source, R.id.rl_card_layout, "field 'rlCardLayout'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding this must call it. Clearing target first makes a repeated call fail with
   * "Bindings already cleared." instead of silently nulling the fields a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterHunterForm.ViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFormName = null;
    target.tvInCountTitle = null;
    target.tvInCount = null;
    target.tvSuccessTitle = null;
    target.tvSuccess = null;
    target.tvAvgMarginTitle = null;
    target.tvAvgMargin = null;
    target.ivFormPic = null;
    target.tvAttention = null;
    target.ivHotTag = null;
    target.rootView = null;
    target.shadowlayout = null;
    target.rlCardLayout = null;
  }
}
