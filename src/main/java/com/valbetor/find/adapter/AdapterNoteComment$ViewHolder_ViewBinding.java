/*
 * Connects each view field of an AdapterNoteComment.ViewHolder to its child in the inflated
 * comment row, and clears those fields again on unbind. The constructor resolves every id under
 * source with ButterKnife's required lookups, which fail with an exception naming the field if a
 * view is missing or has another type. The holder reference is the binding's only state: unbind
 * takes it, nulls it and then nulls each field, so a binding can be cleared just once.
 */
package com.valbetor.find.adapter;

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

import com.valbetor.find.R;
import com.valbetor.find.widget.MarkCircleImageView;

/**
 * One instance serves one holder. ButterKnife.bind in the holder's constructor finds it by its
 * name, which is the holder class name plus _ViewBinding.
 */
public class AdapterNoteComment$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. A null value marks the bindings as
     * already cleared.
     */
    public AdapterNoteComment.ViewHolder holder;

    /**
     * Must run on the UI thread. It assumes source is the root of item_notes_comment_list, or any
     * view that contains all these ids.
     */
    @UiThread
    public AdapterNoteComment$ViewHolder_ViewBinding(AdapterNoteComment.ViewHolder holder, View source) {
        this.holder = holder;
        holder.normalHead = Utils.findRequiredViewAsType(source, R.id.normal_head, "field 'normalHead'", MarkCircleImageView.class);
        holder.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
        holder.ivIcNiu = Utils.findRequiredViewAsType(source, R.id.iv_ic_niu, "field 'ivIcNiu'", ImageView.class);
        holder.ivIcVip = Utils.findRequiredViewAsType(source, R.id.iv_ic_vip, "field 'ivIcVip'", ImageView.class);
        holder.cardLzTag = Utils.findRequiredViewAsType(source, R.id.card_lz_tag, "field 'cardLzTag'", CardView.class);
        holder.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        holder.llUserNames = Utils.findRequiredViewAsType(source, R.id.ll_user_names, "field 'llUserNames'", LinearLayout.class);
        holder.tvCommentInfo = Utils.findRequiredViewAsType(source, R.id.tv_comment_info, "field 'tvCommentInfo'", TextView.class);
        holder.tvCommentInfoName = Utils.findRequiredViewAsType(source, R.id.tv_comment_info_name, "field 'tvCommentInfoName'", TextView.class);
        holder.tvFeedInfo = Utils.findRequiredViewAsType(source, R.id.tv_feed_info, "field 'tvFeedInfo'", TextView.class);
        holder.tvFeedTime = Utils.findRequiredViewAsType(source, R.id.tv_feed_time, "field 'tvFeedTime'", TextView.class);
        holder.cardCommentInfo = Utils.findRequiredViewAsType(source, R.id.card_comment_info, "field 'cardCommentInfo'", CardView.class);
        holder.commentImg = Utils.findRequiredViewAsType(source, R.id.comment_img, "field 'commentImg'", ImageView.class);
        holder.tvCommentLike = Utils.findRequiredViewAsType(source, R.id.tv_comment_like, "field 'tvCommentLike'", TextView.class);
        holder.tvCommentComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_comment, "field 'tvCommentComment'", TextView.class);
        holder.rlLikesLayout = Utils.findRequiredViewAsType(source, R.id.rl_likes_layout, "field 'rlLikesLayout'", RelativeLayout.class);
        // line111 is a plain View, so it is looked up without a type check.
        holder.line111 = Utils.findRequiredView(source, R.id.line_111, "field 'line111'");
        // The field name does not match its id: ivSubsImg is bound to iv_feed_pic, and the adapter
        // shows the quoted sub-comment's first image in it.
        holder.ivSubsImg = Utils.findRequiredViewAsType(source, R.id.iv_feed_pic, "field 'ivSubsImg'", ImageView.class);
        holder.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_comment_delete, "field 'tvDelete'", TextView.class);
        holder.tvMoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tvMoreIcon'", TextView.class);
    }

    /**
     * Subclasses that override this must call super so that these fields are released as well.
     */
    @CallSuper
    @Override
    public void unbind() {
        AdapterNoteComment.ViewHolder target = this.holder;
        // A second unbind lands here, because the first one already set holder to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is dropped before the fields are nulled. A repeated call then fails
        // at the check above and never touches a half-cleared holder.
        this.holder = null;

        target.normalHead = null;
        target.tvCommentName = null;
        target.ivIcNiu = null;
        target.ivIcVip = null;
        target.cardLzTag = null;
        target.tvCommentTime = null;
        target.llUserNames = null;
        target.tvCommentInfo = null;
        target.tvCommentInfoName = null;
        target.tvFeedInfo = null;
        target.tvFeedTime = null;
        target.cardCommentInfo = null;
        target.commentImg = null;
        target.tvCommentLike = null;
        target.tvCommentComment = null;
        target.rlLikesLayout = null;
        target.line111 = null;
        target.ivSubsImg = null;
        target.tvDelete = null;
        target.tvMoreIcon = null;
    }
}
