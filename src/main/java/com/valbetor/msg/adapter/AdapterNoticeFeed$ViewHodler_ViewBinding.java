/*
 * Looks up each view of a notice row holder by resource id and stores it in the matching holder
 * field, then clears them all again when unbinding. The constructor runs the lookups in the order
 * shown. If an id is missing or its view has the wrong class, findRequiredViewAsType throws, and
 * its message names the field. unbind nulls the stored target before clearing fields, so each
 * binding can be unbound only once.
 */
package com.valbetor.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.find.R;
import com.valbetor.find.widget.MarkCircleImageView;

public class AdapterNoticeFeed$ViewHodler_ViewBinding implements Unbinder {
  public AdapterNoticeFeed.ViewHodler target;

  @UiThread
  public AdapterNoticeFeed$ViewHodler_ViewBinding(AdapterNoticeFeed.ViewHodler target, View source) {
    // Kept so unbind can reach the same holder later; a null value marks the bindings as already
    // cleared.
    this.target = target;

    target.normalHead = Utils.findRequiredViewAsType(source, R.id.normal_head, "field 'normalHead'", MarkCircleImageView.class);
    target.userNameName = Utils.findRequiredViewAsType(source, R.id.user_name_name, "field 'userNameName'", TextView.class);
    target.userTimer = Utils.findRequiredViewAsType(source, R.id.user_timer, "field 'userTimer'", TextView.class);
    target.llUserNames = Utils.findRequiredViewAsType(source, R.id.ll_user_names, "field 'llUserNames'", LinearLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvNoticeInfo = Utils.findRequiredViewAsType(source, R.id.tv_notice_info, "field 'tvNoticeInfo'", TextView.class);
    target.tvDynamicUserName = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_user_name, "field 'tvDynamicUserName'", TextView.class);
    target.tvFeedInfo = Utils.findRequiredViewAsType(source, R.id.tv_feed_info, "field 'tvFeedInfo'", TextView.class);
    target.tvFeedTime = Utils.findRequiredViewAsType(source, R.id.tv_feed_time, "field 'tvFeedTime'", TextView.class);
    target.ivFeedPic = Utils.findRequiredViewAsType(source, R.id.iv_feed_pic, "field 'ivFeedPic'", ImageView.class);
    target.ivGifIcon = Utils.findRequiredViewAsType(source, R.id.iv_gif_icon, "field 'ivGifIcon'", ImageView.class);
    target.cardFeedInfo = Utils.findRequiredViewAsType(source, R.id.card_feed_info, "field 'cardFeedInfo'", CardView.class);
    // Fetched as a plain View with no type check, because the holder declares this field as View.
    target.line = Utils.findRequiredView(source, R.id.line_111, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNoticeFeed.ViewHodler target = this.target;
    // Checking and nulling target before touching the fields makes a repeated unbind throw at once
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalHead = null;
    target.userNameName = null;
    target.userTimer = null;
    target.llUserNames = null;
    target.tvReply = null;
    target.tvNoticeInfo = null;
    target.tvDynamicUserName = null;
    target.tvFeedInfo = null;
    target.tvFeedTime = null;
    target.ivFeedPic = null;
    target.ivGifIcon = null;
    target.cardFeedInfo = null;
    target.line = null;
  }
}
