/*
 * Fills each row of a notice list from a FeedNoticeVo.ListBean. convert first re-themes the row
 * through the holder's applyTheme and sets the names, avatar and relative time. It then parses the
 * bean's JSON content into a two-line snippet and a first picture, and fills the notice line
 * according to the adapter's fixed noticeType code. For type "A", setImageSpans appends a
 * clickable suffix that opens the first attached image. InnerLocalWebUrlSpan replaces the URL
 * spans in both text views, so link taps go through its tag check.
 */
package com.valbetor.msg.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R2;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.LocalWebUrlSpan;
import com.valbetor.find.widget.MarkCircleImageView;
import com.valbetor.msg.vo.FeedNoticeVo;
import com.valbetor.usercenter.R;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.ImageLoader2;
import app.base.common.ui.MdiMinusPaint;
import app.ui.TextViewUtils;
import app.dialog2.AppDialogs;
import app.draft.editor.EmotionRegistry;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import app.draft.editor.TouchLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterNoticeFeed extends BaseQuickAdapter<FeedNoticeVo.ListBean, AdapterNoticeFeed.ViewHodler> {
    /**
     * Supplies the text, sub and line colours that applyTheme reads on every bind.
     */
    public BaseFragment fragment;
    /**
     * Compared against the cases in convert's switch, so one adapter shows one kind of notice. The
     * one-argument constructor passes "", which matches no case, so the notice text is not set in
     * convert.
     */
    public String noticeType;

    public AdapterNoticeFeed(BaseFragment fragment) {
        this(fragment, "");
    }

    public AdapterNoticeFeed(BaseFragment fragment, String noticeType) {
        // BaseQuickAdapter inflates this layout for each row.
        super(com.valbetor.find.R.layout.item_notice_feed_view);
        this.fragment = fragment;
        this.noticeType = noticeType;
    }

    @Override
    public void convert(final ViewHodler hodler, final FeedNoticeVo.ListBean bean) {
        // Runs on every bind, not once per holder, so recycled rows pick up the current theme.
        hodler.applyTheme(fragment);
        hodler.userNameName.setText(bean.getNickName());
        // For example, the nickname "Ann" is shown as "@Ann:".
        hodler.tvDynamicUserName.setText("@" + bean.getNoteUserNickName() + ":");
        try {
            // getBusContent must be a JSON object. If parsing fails, the error is logged and
            // the feed text and picture are cleared.
            JSONObject feedInfo = new JSONObject(bean.getBusContent());
            // optString returns "" when the key is absent; the HTML is rendered and then cut to
            // two lines.
            TextViewUtils.setEllipsizedText(hodler.tvFeedInfo, 2, Html.fromHtml(feedInfo.optString("content")));
            JSONArray urls = feedInfo.optJSONArray("urls");
            // Only the first URL is shown; a missing or empty array hides the picture so a
            // recycled row does not keep an old image.
            if (urls != null && urls.length() > 0) {
                hodler.ivFeedPic.setVisibility(View.VISIBLE);
                ImageLoader2.loadImageWithPlaceholder(mContext, hodler.ivFeedPic, urls.optString(0), R.drawable.uc_load_image_failed_big_with_text, R.drawable.uc_load_image_failed_big_with_text);
            } else {
                hodler.ivFeedPic.setVisibility(View.GONE);
            }
            // Converts the URL spans produced by Html.fromHtml into InnerLocalWebUrlSpan, so taps
            // use its onClick.
            LinkifyUtil.replaceUrlSpans(hodler.tvFeedInfo, InnerLocalWebUrlSpan.class);
        } catch (JSONException e) {
            e.printStackTrace();
            hodler.tvFeedInfo.setText("");
            hodler.ivFeedPic.setVisibility(View.GONE);
        }

        ImageLoader2.loadDefaultImage(mContext, hodler.normalHead, bean.getUserIcon());
        hodler.userTimer.setText(DateUtils.formatRelativeTimeShort(mContext, bean.getCreateTime(), 1));

        // Clears any end drawable left by an earlier "B" row before the switch decides whether to
        // set one.
        hodler.tvNoticeInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // “B”：帖子被点赞
        switch (noticeType) {
            case "B":
                // The nickname is shown in blue, followed by a fixed string, with a like icon at
                // the right end.
                hodler.tvNoticeInfo.setText(Html.fromHtml("<font color='#3A72EF'>@" + bean.getNickName() + "：</font>" + mContext.getString(com.valbetor.find.R.string.lite_feed_is_like_this)));
                hodler.tvNoticeInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.valbetor.find.R.drawable.ic_notice_like, 0);
                break;
            case "A":
                hodler.tvNoticeInfo.setText(bean.getContent());
                hodler.tvReply.setVisibility(View.GONE);
                LinkifyUtil.replaceUrlSpans(hodler.tvNoticeInfo, InnerLocalWebUrlSpan.class);
                hodler.tvNoticeInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Must follow setText(getContent()), because setImageSpans measures the text
                // already in tvNoticeInfo.
                setImageSpans(hodler, bean);
                break;
            case "E":
                hodler.tvNoticeInfo.setText(bean.getContent());
                break;
        }

        // Hides the divider under the last row only; for 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if (hodler.getAdapterPosition() == mData.size() - 1) {
            hodler.line.setVisibility(View.GONE);
        } else {
            hodler.line.setVisibility(View.VISIBLE);
        }
        // Lets taps on these four views reach BaseQuickAdapter's item-child click callback.
        hodler.addOnClickListener(com.valbetor.find.R.id.normal_head, com.valbetor.find.R.id.card_feed_info, com.valbetor.find.R.id.tv_dynamic_user_name, com.valbetor.find.R.id.tv_notice_info);
    }

    /**
     * Does nothing when the image list is null or empty. Otherwise it builds the content followed
     * by two strings. The range from 0 to firstStart takes the main theme colour, and the range
     * from firstStart to the end takes the link colour and is clickable. For example, content "hi"
     * with a 4-character suffix gives 0 to 2 plain and 2 to 6 clickable. firstStart comes from the
     * text currently in the view, so the view must already hold this bean's content.
     */
    public final void setImageSpans(ViewHodler hodler, final FeedNoticeVo.ListBean bean) {
        if (bean.getImgUrl() != null && bean.getImgUrl().size() > 0) {
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(bean.getContent());
            strBuilder.append(mContext.getString(com.valbetor.find.R.string.lite_find_check_img));
            strBuilder.append(mContext.getString(com.valbetor.find.R.string.lite_find_check_img2));
            int firstStart = hodler.tvNoticeInfo.getText().toString().length();
            int firstEnd = strBuilder.length();
            ThemeManager themeManager = ThemeManager.getInstance();
            strBuilder.setSpan(new ForegroundColorSpan(themeManager.getColor(mContext, com.valbetor.find.R.attr.text_color_main, MdiMinusPaint.getThemeResIdFor(themeManager))), 0, firstStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.valbetor.find.R.color.ipo_link_color)), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The browser receives only the first image and opens at index 0.
                    List<String> bigImageUrls = new ArrayList<String>();
                    bigImageUrls.add(bean.getImgUrl().get(0));
                    new AppDialogs().showImageBrowser(mContext, bigImageUrls, 0);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the link colour but drops the default underline.
                    ds.setUnderlineText(false);
                }
            }, firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hodler.tvNoticeInfo.setText(strBuilder);
            // Without a movement method, the ClickableSpan would not receive taps.
            hodler.tvNoticeInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            FeedsUtils.configureTextView(hodler.tvNoticeInfo, 1, 1);
            hodler.tvNoticeInfo.setLinkTextColor(ContextCompat.getColor(mContext, com.valbetor.find.R.color.stock_name_link_color));
        }
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the fields through the
     * generated binding class.
     */
    public class ViewHodler extends BaseViewHolder {
        @BindView(R2.id.normal_head)
        public MarkCircleImageView normalHead;
        @BindView(R2.id.user_name_name)
        public TextView userNameName;
        @BindView(R2.id.user_timer)
        public TextView userTimer;
        @BindView(R2.id.ll_user_names)
        public LinearLayout llUserNames;
        @BindView(R2.id.tv_reply)
        public TextView tvReply;
        @BindView(R2.id.tv_notice_info)
        public TextView tvNoticeInfo;
        @BindView(R2.id.tv_dynamic_user_name)
        public TextView tvDynamicUserName;
        @BindView(R2.id.tv_feed_info)
        public TextView tvFeedInfo;
        @BindView(R2.id.tv_feed_time)
        public TextView tvFeedTime;
        @BindView(R2.id.iv_feed_pic)
        public ImageView ivFeedPic;
        @BindView(R2.id.iv_gif_icon)
        public ImageView ivGifIcon;
        @BindView(R2.id.card_feed_info)
        public CardView cardFeedInfo;
        @BindView(R2.id.line_111)
        public View line;

        public ViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Chooses the card background by checking whether the current theme resolves to the black
         * style. Text and divider colours come from the fragment. It also sets both text views up
         * for link taps and adds the line-height filter.
         */
        public void applyTheme(BaseFragment fragment) {
            int themeResid = MdiMinusPaint.getThemeResIdFor(ThemeManager.getInstance());
            if (themeResid == com.valbetor.common.R.style.Com_Black_Theme) {
                cardFeedInfo.setCardBackgroundColor(Color.parseColor("#242E34"));
            } else {
                cardFeedInfo.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
            }

            userNameName.setTextColor(fragment.getTextColor());
            userTimer.setTextColor(fragment.getSubColor());
            tvFeedInfo.setTextColor(fragment.getTextColor());
            tvNoticeInfo.setTextColor(fragment.getTextColor());
            tvFeedTime.setTextColor(fragment.getSubColor());

            line.setBackgroundColor(fragment.getLineColor());
            tvFeedInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            EmotionRegistry.addLineHeightFilter(tvFeedInfo);
            FeedsUtils.configureTextView(tvFeedInfo, 1, 1);
            tvFeedInfo.setLinkTextColor(ContextCompat.getColor(mContext, com.valbetor.find.R.color.stock_name_link_color));
            // Acts on whatever text the view holds at this moment; convert repeats the replacement
            // after setting new text.
            LinkifyUtil.replaceUrlSpans(tvFeedInfo, InnerLocalWebUrlSpan.class);
            tvNoticeInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            EmotionRegistry.addLineHeightFilter(tvNoticeInfo);
            FeedsUtils.configureTextView(tvNoticeInfo, 1, 1);
            tvNoticeInfo.setLinkTextColor(ContextCompat.getColor(mContext, com.valbetor.find.R.color.stock_name_link_color));
            LinkifyUtil.replaceUrlSpans(tvNoticeInfo, InnerLocalWebUrlSpan.class);
        }
    }

    /**
     * Passes null to LocalWebUrlSpan. A click is followed only when the clicked view has no tag.
     */
    public class InnerLocalWebUrlSpan extends LocalWebUrlSpan {
        protected InnerLocalWebUrlSpan() {
            super(null);
        }

        @Override
        public void onClick(View view) {
            // A non-null tag uses up one click: the tag is cleared and the link is not followed,
            // so the next tap reaches super.onClick.
            if (view.getTag() != null) {
                view.setTag(null);
            } else super.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
