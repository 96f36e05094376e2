/*
 * Binds each view field of AdapterDynamic.ViewHolder to a child of an item view and later releases
 * those references. The constructor runs when ButterKnife.bind is called from the holder's
 * constructor. It looks up every required child by id and assigns it to the matching holder field,
 * and unbind then nulls the same fields. Construction must come before unbind, and unbind works
 * once per binding, because the holder reference kept here is what marks the bindings as still
 * live.
 */
package com.valbetor.find.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.FeedUpDownRatioView;
import com.valbetor.find.R;
import com.valbetor.find.widget.MarkCircleImageView;

public class AdapterDynamic$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. It is non-null from construction until unbind, and
   * unbind treats null here as a repeated call.
   */
  public AdapterDynamic.ViewHolder viewHolder;

  /**
   * Must run on the UI thread. Each lookup goes through Utils.findRequiredView or
   * findRequiredViewAsType, which throw IllegalStateException when the id is absent from the view
   * tree or the view has another type, naming the field from the quoted description. So the item
   * layout has to contain every one of these ids. viewLeft, viewRight and line111 are taken as
   * plain View, so any view type passes for them.
   */
  @UiThread
  public AdapterDynamic$ViewHolder_ViewBinding(AdapterDynamic.ViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.normalHead = Utils.findRequiredViewAsType(view, R.id.normal_head, "field 'normalHead'", MarkCircleImageView.class);
    viewHolder.userNameName = Utils.findRequiredViewAsType(view, R.id.user_name_name, "field 'userNameName'", TextView.class);
    viewHolder.userDynamicInfo = Utils.findRequiredViewAsType(view, R.id.user_dynamic_info, "field 'userDynamicInfo'", TextView.class);
    viewHolder.llUserNames = Utils.findRequiredViewAsType(view, R.id.ll_user_names, "field 'llUserNames'", LinearLayout.class);
    viewHolder.tvDelete = Utils.findRequiredViewAsType(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewHolder.tvShowNumber = Utils.findRequiredViewAsType(view, R.id.tv_show_number, "field 'tvShowNumber'", TextView.class);
    viewHolder.tvUpdownStkName = Utils.findRequiredViewAsType(view, R.id.tv_updown_stk_name, "field 'tvUpdownStkName'", TextView.class);
    viewHolder.feedRatioView = Utils.findRequiredViewAsType(view, R.id.feed_ratio_view, "field 'feedRatioView'", FeedUpDownRatioView.class);
    viewHolder.viewLeft = Utils.findRequiredView(view, R.id.view_left, "field 'viewLeft'");
    viewHolder.viewRight = Utils.findRequiredView(view, R.id.view_right, "field 'viewRight'");
    viewHolder.cardUpdown = Utils.findRequiredViewAsType(view, R.id.card_updown, "field 'cardUpdown'", CardView.class);
    viewHolder.tvDynamicUserName = Utils.findRequiredViewAsType(view, R.id.tv_dynamic_user_name, "field 'tvDynamicUserName'", TextView.class);
    viewHolder.tvFeedInfo = Utils.findRequiredViewAsType(view, R.id.tv_feed_info, "field 'tvFeedInfo'", TextView.class);
    viewHolder.tvFeedTime = Utils.findRequiredViewAsType(view, R.id.tv_feed_time, "field 'tvFeedTime'", TextView.class);
    viewHolder.ivFeedPic = Utils.findRequiredViewAsType(view, R.id.iv_feed_pic, "field 'ivFeedPic'", ImageView.class);
    viewHolder.cardFeedInfo = Utils.findRequiredViewAsType(view, R.id.card_feed_info, "field 'cardFeedInfo'", CardView.class);
    viewHolder.circlesItemOpLike = Utils.findRequiredViewAsType(view, R.id.circles_item_op_like, "field 'circlesItemOpLike'", TextView.class);
    viewHolder.circlesItemOpComment = Utils.findRequiredViewAsType(view, R.id.circles_item_op_comment, "field 'circlesItemOpComment'", TextView.class);
    viewHolder.circlesItemOpShare = Utils.findRequiredViewAsType(view, R.id.circles_item_op_share, "field 'circlesItemOpShare'", TextView.class);
    viewHolder.rlLikesLayout = Utils.findRequiredViewAsType(view, R.id.rl_likes_layout, "field 'rlLikesLayout'", RelativeLayout.class);
    viewHolder.line111 = Utils.findRequiredView(view, R.id.line_111, "field 'line111'");
    viewHolder.tvDynamicInfo = Utils.findRequiredViewAsType(view, R.id.tv_dynamian_info, "field 'tvDynamicInfo'", TextView.class);
    viewHolder.recImgViews = Utils.findRequiredViewAsType(view, R.id.rec_img_views, "field 'recImgViews'", RecyclerView.class);
    viewHolder.tvMorePic = Utils.findRequiredViewAsType(view, R.id.tv_more_pic, "field 'tvMorePic'", TextView.class);
    viewHolder.layoutPic = Utils.findRequiredViewAsType(view, R.id.layout_pic, "field 'layoutPic'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDynamic.ViewHolder holder = viewHolder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    viewHolder = null;
    holder.normalHead = null;
    holder.userNameName = null;
    holder.userDynamicInfo = null;
    holder.llUserNames = null;
    holder.tvDelete = null;
    holder.tvShowNumber = null;
    holder.tvUpdownStkName = null;
    holder.feedRatioView = null;
    holder.viewLeft = null;
    holder.viewRight = null;
    holder.cardUpdown = null;
    holder.tvDynamicUserName = null;
    holder.tvFeedInfo = null;
    holder.tvFeedTime = null;
    holder.ivFeedPic = null;
    holder.cardFeedInfo = null;
    holder.circlesItemOpLike = null;
    holder.circlesItemOpComment = null;
    holder.circlesItemOpShare = null;
    holder.rlLikesLayout = null;
    holder.line111 = null;
    holder.tvDynamicInfo = null;
    holder.recImgViews = null;
    holder.tvMorePic = null;
    holder.layoutPic = null;
  }
}
