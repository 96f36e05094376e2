/*
 * Binds comment rows for a note. Each row has the author's avatar, name and badges, the comment
 * text and image, an optional quoted sub-comment card, and like and comment counters. Every
 * convert call first re-applies theme colours, drawables and link handling through
 * ViewHolder.applyTheme, then fills the views from the CommentsBean and registers the clickable
 * child ids. URL spans in the two text views are swapped for InnerLocalWebUrlSpan, which draws
 * links without underline and skips one click whenever the clicked view carries a tag. The static
 * getContextFor methods hand the adapter's mContext to the holder code.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.find.R;
import com.valbetor.find.R2;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.LocalWebUrlSpan;
import com.valbetor.find.vo.NoteCommentVo;
import com.valbetor.find.widget.MarkCircleImageView;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.ImageLoader2;
import app.ui.TextViewUtils;
import app.ui.UiUtils;
import app.draft.editor.EmotionRegistry;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import app.draft.editor.TouchLinkMovementMethod;

/**
 * Each item is a CommentsBean. Rows are inflated from item_notes_comment_list and wrapped in the
 * ViewHolder below.
 */
public class AdapterNoteComment extends BaseQuickAdapter<NoteCommentVo.ResultBean.CommentsBean, AdapterNoteComment.ViewHolder> {
    /**
     * Supplies the text, sub-text and line colours that applyTheme reads on every bind.
     */
    public BaseActivity activity;

    public AdapterNoteComment(BaseActivity activity) {
        super(R.layout.item_notes_comment_list);
        this.activity = activity;
    }

    /**
     * Inner, non-static class, so applyTheme and the link span can reach the adapter instance
     * through AdapterNoteComment.this.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.normal_head)
        public MarkCircleImageView normalHead;
        @BindView(R2.id.tv_comment_name)
        public TextView tvCommentName;
        @BindView(R2.id.iv_ic_niu)
        public ImageView ivIcNiu;
        @BindView(R2.id.iv_ic_vip)
        public ImageView ivIcVip;
        @BindView(R2.id.card_lz_tag)
        public CardView cardLzTag;
        @BindView(R2.id.tv_comment_time)
        public TextView tvCommentTime;
        @BindView(R2.id.ll_user_names)
        public LinearLayout llUserNames;
        @BindView(R2.id.tv_comment_info)
        public TextView tvCommentInfo;
        @BindView(R2.id.tv_comment_info_name)
        public TextView tvCommentInfoName;
        @BindView(R2.id.tv_feed_info)
        public TextView tvFeedInfo;
        @BindView(R2.id.tv_feed_time)
        public TextView tvFeedTime;
        @BindView(R2.id.card_comment_info)
        public CardView cardCommentInfo;
        @BindView(R2.id.comment_img)
        public ImageView commentImg;
        @BindView(R2.id.tv_comment_like)
        public TextView tvCommentLike;
        @BindView(R2.id.tv_comment_comment)
        public TextView tvCommentComment;
        @BindView(R2.id.rl_likes_layout)
        public RelativeLayout rlLikesLayout;
        @BindView(R2.id.line_111)
        public View line111;
        @BindView(R2.id.iv_feed_pic)
        public ImageView ivSubsImg;
        @BindView(R2.id.tv_comment_delete)
        public TextView tvDelete;
        @BindView(R2.id.tv_comment_more)
        public TextView tvMoreIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding. Every field must be
            // present in the row layout, or construction throws.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, not once per holder, so a theme change shows up on the next rebind.
         * The theme resource id decides the card background, and the ThemeManager attribute
         * lookups supply the like, comment and more icons.
         */
        public void applyTheme(BaseActivity activity) {
            ThemeManager themeManager = ThemeManager.getInstance();
            tvCommentName.setTextColor(activity.getTextColor());
            tvCommentTime.setTextColor(activity.getSubColor());
            tvCommentInfo.setTextColor(activity.getTextColor());
            tvCommentInfoName.setTextColor(activity.getSubColor());
            tvFeedInfo.setTextColor(activity.getSubColor());
            tvFeedTime.setTextColor(activity.getSubColor());
            tvFeedTime.setTextColor(activity.getSubColor());
            line111.setBackgroundColor(activity.getLineColor());
            // The like and comment labels both take their colour state list from
            // ic_feed_like_text_c. For the like label, the setSelected(isLikeByMe) call in convert
            // picks which colour of that list is shown.
            tvCommentLike.setTextColor(themeManager.getColorStateList(getContextForLikeText(AdapterNoteComment.this), R.attr.ic_feed_like_text_c, UiUtils.getThemeResIdFor(themeManager)));
            tvCommentComment.setTextColor(themeManager.getColorStateList(getContextForCommentText(AdapterNoteComment.this), R.attr.ic_feed_like_text_c, UiUtils.getThemeResIdFor(themeManager)));
            Drawable likeD = themeManager.getDrawable3(getContextForLikeIcon(AdapterNoteComment.this), R.attr.ic_feed_like, UiUtils.getThemeResIdFor(themeManager));
            tvCommentLike.setCompoundDrawablesWithIntrinsicBounds(likeD, null, null, null);
            Drawable commentD = themeManager.getDrawable3(getContextForCommentIcon(AdapterNoteComment.this), R.attr.ic_feed_comment, UiUtils.getThemeResIdFor(themeManager));
            tvCommentComment.setCompoundDrawablesWithIntrinsicBounds(commentD, null, null, null);
            Drawable moreD = themeManager.getDrawable3(getContextForMoreIcon(AdapterNoteComment.this), R.attr.com_ic_menu_more, UiUtils.getThemeResIdFor(themeManager));
            tvMoreIcon.setCompoundDrawablesWithIntrinsicBounds(moreD, null, null, null);

            // Only Com_Black_Theme gets the dark card colour; every other theme id falls to the
            // light one.
            if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
                cardCommentInfo.setCardBackgroundColor(Color.parseColor("#242E34"));
            } else {
                cardCommentInfo.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
            }
            // The touch movement method makes the link spans clickable. Link colour comes from
            // stock_name_link_color, and the URL spans are then replaced with the adapter's own
            // span type.
            tvCommentInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            EmotionRegistry.addLineHeightFilter(tvCommentInfo);
            FeedsUtils.applyTextLinks(tvCommentInfo, 1, 1);
            tvCommentInfo.setLinkTextColor(ContextCompat.getColor(getContextForInfoLink(AdapterNoteComment.this), R.color.stock_name_link_color));
            LinkifyUtil.replaceUrlSpans(tvCommentInfo, InnerLocalWebUrlSpan.class);

            tvFeedInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            EmotionRegistry.addLineHeightFilter(tvFeedInfo);
            FeedsUtils.applyTextLinks(tvFeedInfo, 1, 1);
            tvFeedInfo.setLinkTextColor(ContextCompat.getColor(getContextForFeedLink(AdapterNoteComment.this), R.color.stock_name_link_color));
            LinkifyUtil.replaceUrlSpans(tvFeedInfo, InnerLocalWebUrlSpan.class);
        }
    }

    /**
     * Replaces plain URL spans in the comment and quoted text, so that link clicks and link
     * drawing follow the rules below.
     */
    public class InnerLocalWebUrlSpan extends LocalWebUrlSpan {
        protected InnerLocalWebUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View v) {
            // A non-null tag on the clicked view swallows exactly one click: the tag is cleared
            // and the link is not followed, so the next click goes through.
            if (v.getTag() != null) {
                v.setTag(null);
                return;
            }
            super.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the colour set by the superclass but removes the underline.
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void convert(ViewHolder helper, NoteCommentVo.ResultBean.CommentsBean item) {
        // Theme must be applied before the text is set, because applyTheme also sets the movement
        // method and the link colour.
        helper.applyTheme(activity);
        ImageLoader2.loadDefaultImage(mContext, helper.normalHead, item.getFromUImg());
        helper.tvCommentTime.setText(DateUtils.formatRelativeTimeShort(mContext, item.getTs(), 1));
        helper.tvCommentInfo.setText(item.getContent());
        helper.tvCommentName.setText(item.getFromUName());
        if (item.isOwner()) {
            helper.cardLzTag.setVisibility(View.VISIBLE);
        } else {
            helper.cardLzTag.setVisibility(View.GONE);
        }
        if (item.isVipUser()) {
            helper.ivIcVip.setVisibility(View.VISIBLE);
        } else {
            helper.ivIcVip.setVisibility(View.GONE);
        }
        // Only a from-user type of 2 shows the ivIcNiu badge; every other value hides it.
        if (item.getFromUType() == 2) {
            helper.ivIcNiu.setVisibility(View.VISIBLE);
        } else {
            helper.ivIcNiu.setVisibility(View.GONE);
        }
        // Without a sub-comment the whole quoted card is hidden and its inner views are left as
        // they were. They are set again only when a later item has a sub-comment.
        if (item.getSubCommet() != null) {
            helper.cardCommentInfo.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getSubCommet().getFromUName())) {
                helper.tvCommentInfoName.setVisibility(View.GONE);
            } else {
                helper.tvCommentInfoName.setVisibility(View.VISIBLE);
                // For example, a sub-comment author named Ann is shown as "@Ann". An empty or null
                // name hides this label.
                helper.tvCommentInfoName.setText("@" + item.getSubCommet().getFromUName());
            }
            helper.tvFeedInfo.setText(item.getSubCommet().getContent());
            // The plain content is set first, then passed to TextViewUtils with a limit of 2.
            TextViewUtils.setEllipsizedText(helper.tvFeedInfo, 2, item.getSubCommet().getContent());
            // A timestamp of 0 counts as having no time, so the label is hidden rather than
            // formatting the epoch.
            if (item.getSubCommet().getTs() == 0) {
                helper.tvFeedTime.setVisibility(View.GONE);
            } else {
                helper.tvFeedTime.setText(DateUtils.formatRelativeTimeShort(mContext, item.getSubCommet().getTs(), 1));
                helper.tvFeedTime.setVisibility(View.VISIBLE);
            }
            // Only the first URL of the list is shown. A null or empty list hides the image view.
            if (item.getSubCommet().getImgUrl() != null && item.getSubCommet().getImgUrl().size() >= 1) {
                helper.ivSubsImg.setVisibility(View.VISIBLE);
                ImageLoader2.loadDefaultImage(mContext, helper.ivSubsImg, item.getSubCommet().getImgUrl().get(0));
            } else {
                helper.ivSubsImg.setVisibility(View.GONE);
            }
        } else {
            helper.cardCommentInfo.setVisibility(View.GONE);
        }

        if (item.getImgUrl() != null && item.getImgUrl().size() >= 1) {
            helper.commentImg.setVisibility(View.VISIBLE);
            ImageLoader2.loadDefaultImage(mContext, helper.commentImg, item.getImgUrl().get(0));
        } else {
            helper.commentImg.setVisibility(View.GONE);
        }

        // A zero count shows the label text instead of a number. For example, 0 likes shows
        // find_like_viewpoint and 12 likes shows "12".
        helper.tvCommentLike.setText(item.getLikeNum() == 0 ? mContext.getString(R.string.find_like_viewpoint) : String.valueOf(item.getLikeNum()));
        helper.tvCommentComment.setText(item.getCommentNum() == 0 ? mContext.getString(R.string.find_comment) : String.valueOf(item.getCommentNum()));
        helper.tvCommentLike.setSelected(item.isLikeByMe());
        //点击url
        LinkifyUtil.replaceUrlSpans(helper.tvFeedInfo, InnerLocalWebUrlSpan.class);
        // applyTheme replaced the URL spans before this bind set new text, so the replacement is
        // run again after the setText calls.
        LinkifyUtil.replaceUrlSpans(helper.tvCommentInfo, InnerLocalWebUrlSpan.class);
        // Clicks on these child ids go to the adapter's item child click listener, which receives
        // the view and its position. Any other part of the row is handled only as a whole-item
        // click.
        helper.addOnClickListener(
                R.id.normal_head,
                R.id.tv_comment_info,
                R.id.tv_comment_info_name,
                R.id.tv_comment_more,
                R.id.tv_feed_info,
                R.id.comment_img,
                R.id.iv_feed_pic,
                R.id.tv_comment_like,
                R.id.tv_comment_comment
        );
    }

    /**
     * Each of these seven static accessors just returns the given adapter's mContext; applyTheme
     * calls them with AdapterNoteComment.this.
     */
    public static Context getContextForLikeText(AdapterNoteComment adapterNoteComment) {
        return adapterNoteComment.mContext;
    }

    public static Context getContextForCommentText(AdapterNoteComment adapterNoteComment) {
        return adapterNoteComment.mContext;
    }

    public static Context getContextForLikeIcon(AdapterNoteComment adapterNoteComment) {
        return adapterNoteComment.mContext;
    }

    public static Context getContextForCommentIcon(AdapterNoteComment adapterNoteComment) {
        return adapterNoteComment.mContext;
    }

    public static Context getContextForMoreIcon(AdapterNoteComment adapterNoteComment) {
        return adapterNoteComment.mContext;
    }

    public static Context getContextForInfoLink(AdapterNoteComment adapterNoteComment) {
        return adapterNoteComment.mContext;
    }

    public static Context getContextForFeedLink(AdapterNoteComment adapterNoteComment) {
        return adapterNoteComment.mContext;
    }

}
