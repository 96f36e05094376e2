/*
 * Attaches each view field of an AdapterHunterFormList.ViewHoder to the view with the matching ID
 * inside one list item, and detaches them again. The constructor stores the holder and looks up
 * thirteen views by ID, casting each one to its field's type. A missing or wrongly typed view
 * fails at once, with an exception that names the field. unbind nulls the stored target before it
 * clears the fields, so a second call throws IllegalStateException instead of running twice.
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

public class AdapterHunterFormList$ViewHoder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private AdapterHunterFormList.ViewHoder target;

  @UiThread
  public AdapterHunterFormList$ViewHoder_ViewBinding(AdapterHunterFormList.ViewHoder target,
      View source) {
    this.target = target;

    // The quoted text is only the field description that ButterKnife puts in its exception message
    // when this ID is missing or has the wrong view type.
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

  @Override
  @CallSuper
  public void unbind() {
    AdapterHunterFormList.ViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the holder drops its references to
    // the item's views.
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
