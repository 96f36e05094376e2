/*
 * Connects the views of one AdapterHunterFormFind row to its ViewHoder fields and detaches them
 * again. It covers the same thirteen card views as the plain hunter-form row, plus seven for the
 * first stock: its name, the date and change values with their titles, a separator line, and the
 * block that holds them. ButterKnife.bind in the holder's constructor finds this class by name and
 * runs its constructor. unbind nulls all twenty fields and can run only once.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.valbetor.quolib.R;

public class AdapterHunterFormFind$ViewHoder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null on unbind so that a second unbind can be detected.
   */
  private AdapterHunterFormFind.ViewHoder target;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field, if the id is missing from
   * the row or has the wrong view type. The layout must therefore contain all twenty ids,
   * including the tv_stk_1 ones and ll_stk_info, even for forms that have no stocks.
   */
  @UiThread
  public AdapterHunterFormFind$ViewHoder_ViewBinding(AdapterHunterFormFind.ViewHoder target,
      View source) {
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
    target.tvStkName = Utils.findRequiredViewAsType(source, R.id.tv_stk_1_name, "field 'tvStkName'", TextView.class);
    target.tvStkDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_1_in_date_title, "field 'tvStkDateTitle'", TextView.class);
    target.tvStkDate = Utils.findRequiredViewAsType(source, R.id.tv_stk_1_in_date, "field 'tvStkDate'", TextView.class);
    target.tvStkChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_stk_1_change_title, "field 'tvStkChangeTitle'", TextView.class);
    target.tvStkChange = Utils.findRequiredViewAsType(source, R.id.tv_stk_1_change, "field 'tvStkChange'", TextView.class);
    // line_111 is held as a plain View, so only its presence is checked and no cast is made. It
    // reads the id "line".
    target.line_111 = Utils.findRequiredView(source, R.id.line, "field 'line_111'");
    target.stkInfo = Utils.findRequiredViewAsType(source, R.id.ll_stk_info, "field 'stkInfo'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call it. target is cleared before the fields, so a second call
   * throws "Bindings already cleared." instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterHunterFormFind.ViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields drops the holder's references to this row's views, including the stock
    // views.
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
    target.tvStkName = null;
    target.tvStkDateTitle = null;
    target.tvStkDate = null;
    target.tvStkChangeTitle = null;
    target.tvStkChange = null;
    target.line_111 = null;
    target.stkInfo = null;
  }
}
