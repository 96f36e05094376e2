/*
 * Renders a list of user activity entries, each a UserDynamicVo.Result, into the item_user_dynamic
 * layout through BaseQuickAdapter. For each row, convert first restyles the holder from the owning
 * fragment's colors and the current theme, then fills the shared header (name, avatar, view count,
 * type and time). It then picks one of four bind methods from the numeric type returned by
 * DynamicTypeUtils. Each bind method shows its own section (quoted feed card, image grid, up/down
 * ratio card or text), hides the others, and parses JSON strings from the entry to fill it. Taps
 * on the action row and the cards go to the adapter's child-click listener, while links and image
 * taps are handled inside the row.
 */
package com.valbetor.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.FeedUpDownRatioView;
import com.valbetor.find.R;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.LocalWebUrlSpan;
import com.valbetor.find.vo.UserDynamicVo;
import com.valbetor.find.widget.MarkCircleImageView;

import app.theme.ThemeManager;
import app.ui.SpHelper;
import app.ui.DateUtils;
import app.ui.TextViewUtils;
import app.ui.ImageLoader2;
import app.ui.UiUtils;
import app.dialog2.AppDialogs;
import com.valbetor.find.utils.DynamicTypeUtils;
import app.draft.editor.EmotionRegistry;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import app.draft.editor.TouchLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterDynamic extends BaseQuickAdapter<UserDynamicVo.Result, AdapterDynamic.ViewHolder> {
    /**
     * Supplies the text, sub-text and line colors that ViewHolder.applyTheme reads on every bind.
     */
    public BaseFragment fragment;

    public AdapterDynamic(BaseFragment fragment) {
        super(R.layout.item_user_dynamic);
        this.fragment = fragment;
    }

    /**
     * Opens the profile of the quoted note's author. optLong returns -1 for a missing or
     * non-numeric userId, and in that case nothing launches; a userId of 42 opens profile 42.
     */
    private void openUserInfo(JSONObject jsonObject, View v) {
        if (jsonObject.optLong("userId", -1L) != -1L)
            UserInfoActivity.launchUserInfo(mContext, jsonObject.optLong("userId", -1L));
    }

    /**
     * The theme is applied first because bindUpDownRatio later sets its own up/down color on
     * tvUpdownStkName, which applyTheme would otherwise overwrite. layoutPic and rlLikesLayout are
     * hidden up front so a recycled row does not keep them, and only the bind methods that need
     * them show them again. A visit count of 0 or less clears the counter text.
     */
    @Override
    public void convert(ViewHolder holder, UserDynamicVo.Result item) {
        holder.applyTheme(fragment);
        holder.userNameName.setText(item.getNickName());

        if (item.getVisitNum() > 0) {
            holder.tvShowNumber.setText(mContext.getString(R.string.feed_look_number_show, String.valueOf(item.getVisitNum())));
        } else {
            holder.tvShowNumber.setText("");
        }
        // A type text of X and a time formatted as 3m give X·3m.
        holder.userDynamicInfo.setText(item.getDynamicTypeText() + "·" + DateUtils.formatRelativeTimeShort(mContext, item.getCreateTime(), 1));

        ImageLoader2.loadDefaultImage(mContext, holder.normalHead, item.getUserIcon());
        holder.layoutPic.setVisibility(View.GONE);
        holder.rlLikesLayout.setVisibility(View.GONE);

        holder.circlesItemOpLike.setSelected(item.isLikedByMe());

        // -1 gives a text entry, 1 and 7 an image entry, 9 and 10 an up/down ratio card, and the
        // other listed values a quoted feed card. Any other value adds nothing beyond the header.
        // For 9 and 10 the view count set above is cleared again.
        switch (DynamicTypeUtils.getDynamicType(item.getDynamicType())) {
            case -1:
                bindTextFeed(item, holder);
                break;
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 11:
            case 12:
                bindFeedInfo(item, holder);
                break;
            case 1:
            case 7:
                bindImageFeed(item, holder);
                break;
            case 9:
            case 10:
                bindUpDownRatio(item.getBusContent(), holder);
                holder.tvShowNumber.setText("");
                break;
            default:
                break;
        }
        // Registers these child ids with BaseQuickAdapter so that taps on them reach the adapter's
        // item-child click listener instead of being handled here.
        holder.addOnClickListener(R.id.card_feed_info, R.id.tv_dynamian_info, R.id.tv_more_pic,
                R.id.circles_item_op_share, R.id.circles_item_op_comment, R.id.circles_item_op_like, R.id.card_updown);
    }

    /**
     * Appends the two find_check_img strings to the entry's text and turns that appended part into
     * a non-underlined link that opens the first URL of getImgUrl in the image browser. begin is
     * the length of the text already in tvDynamicInfo, so the caller must first set that text to
     * getContent(), as bindFeedInfo does. With content "abc" and appended strings of total length
     * 5, range 0..3 takes the main text color and range 3..8 takes the link color and the click.
     * An empty getImgUrl leaves the plain text as it was set.
     */
    public final void bindImageLinkSpan(UserDynamicVo.Result result, ViewHolder holder) {
        if (!TextUtils.isEmpty(result.getImgUrl())) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(result.getContent());
            spannableString.append(mContext.getString(R.string.find_check_img));
            spannableString.append(mContext.getString(R.string.find_check_img2));

            int begin = holder.tvDynamicInfo.getText().toString().length();
            int end = spannableString.length();
            ThemeManager themeManager = ThemeManager.getInstance();
            spannableString.setSpan(new ForegroundColorSpan(themeManager.getThemeColor(mContext, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager))), 0, begin, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ipo_link_color)), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View v) {
                    // getImgUrl is parsed as a JSON array on each click. An empty array opens
                    // nothing, and malformed JSON is only logged.
                    List<String> temp = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(result.getImgUrl());
                        if (jsonArray.length() > 0) {
                            temp.add(jsonArray.optString(0));
                            new AppDialogs().showImageBrowser(mContext, temp, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvDynamicInfo.setText(spannableString);
            // A movement method is what lets the ClickableSpan receive taps; setting the spanned
            // text alone does not make it clickable.
            holder.tvDynamicInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            FeedsUtils.setupTextView(holder.tvDynamicInfo, 1, 1);
            holder.tvDynamicInfo.setLinkTextColor(ContextCompat.getColor(mContext, R.color.stock_name_link_color));
        }
    }

    /**
     * Shows the quoted feed card with its picture, author and text.
     */
    public final void bindFeedInfo(UserDynamicVo.Result item, ViewHolder holder) {
        // The visibility of the quoted card, the ratio card and the action row is reset on every
        // call because rows are recycled across entry types.
        holder.cardFeedInfo.setVisibility(View.VISIBLE);
        holder.cardUpdown.setVisibility(View.GONE);
        holder.rlLikesLayout.setVisibility(View.GONE);

        holder.rlLikesLayout.setVisibility(View.VISIBLE);
        // getBusContent() carries the quoted feed as JSON with "urls" and "content". When it is
        // empty, the quoted card is hidden.
        String result = item.getBusContent();
        // A count of 0 shows the plain label. Otherwise the count goes into a format string; for
        // example, 12 likes fills feed_like_number_show with "12".
        holder.circlesItemOpLike.setText(item.getLikeNum() == 0 ? mContext.getString(R.string.find_feed_like) : mContext.getString(R.string.feed_like_number_show, String.valueOf(item.getLikeNum())));
        holder.circlesItemOpComment.setText(item.getCommentNum() == 0 ? mContext.getString(R.string.find_comment) : mContext.getString(R.string.feed_comment_number_show, String.valueOf(item.getCommentNum())));
        // The text section stays visible when only an image URL exists, so the image link from
        // bindImageLinkSpan can still appear.
        if (TextUtils.isEmpty(item.getContent()) && TextUtils.isEmpty(item.getImgUrl())) {
            holder.tvDynamicInfo.setVisibility(View.GONE);
        } else {
            holder.tvDynamicInfo.setVisibility(View.VISIBLE);
            holder.tvDynamicInfo.setText(item.getContent());
            bindImageLinkSpan(item, holder);
        }
        // The card shows the quoted note's creation time, not the entry's own time used in the
        // header.
        holder.tvFeedTime.setText(DateUtils.formatRelativeTimeShort(mContext, item.getNoteCreateTime(), 1));
        // Returning here hides the card, while the text and counters above are already bound.
        if (TextUtils.isEmpty(result)) {
            holder.cardFeedInfo.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("urls");
            // Only the first URL is shown; a missing or empty urls array hides the picture.
            if (jsonArray != null && jsonArray.length() > 0) {
                holder.ivFeedPic.setVisibility(View.VISIBLE);
                ImageLoader2.loadDefaultImage(mContext, holder.ivFeedPic, jsonArray.optString(0));
            } else
                holder.ivFeedPic.setVisibility(View.GONE);
            holder.tvDynamicUserName.setText("@" + item.getNoteUserNickName() + ":");
            // The listener captures this row's parsed JSON, so rebinding replaces it and a tap
            // always uses the current entry's userId.
            holder.tvDynamicUserName.setOnClickListener(v -> openUserInfo(jsonObject, v));
            // A missing content key gives an empty string from optString rather than an exception.
            TextViewUtils.setEllipsizedText(holder.tvFeedInfo, 2, jsonObject.optString("content"));
            LinkifyUtil.addLinks(holder.tvFeedInfo, InnerLocalWebUrlSpan.class);
        } catch (JSONException e) {
            e.printStackTrace();
            holder.cardFeedInfo.setVisibility(View.GONE);
        }

    }


    /**
     * Shows an entry whose getContent() is JSON holding content text and a urls array, laid out as
     * a grid of at most three images plus a +N badge. Unlike bindFeedInfo, the counters here show
     * the bare number. A new AdapterFeedImages is attached before parsing, so a row with empty
     * content does not keep a previous entry's images in its adapter. With 5 URLs the grid has 3
     * columns, shows the first 3, and the badge reads +2. With 2 URLs it has 2 columns and no
     * badge.
     */
    @SuppressLint("SetTextI18n")
    public final void bindImageFeed(UserDynamicVo.Result item, ViewHolder holder) {
        holder.cardFeedInfo.setVisibility(View.GONE);
        holder.cardUpdown.setVisibility(View.GONE);
        holder.rlLikesLayout.setVisibility(View.GONE);

        holder.tvDynamicInfo.setVisibility(View.VISIBLE);
        holder.rlLikesLayout.setVisibility(View.VISIBLE);
        holder.circlesItemOpLike.setText(item.getLikeNum() == 0 ? mContext.getString(R.string.find_feed_like) : String.valueOf(item.getLikeNum()));
        holder.circlesItemOpComment.setText(item.getCommentNum() == 0 ? mContext.getString(R.string.find_comment) : String.valueOf(item.getCommentNum()));
        AdapterFeedImages adapterImgs = new AdapterFeedImages(mContext);
        holder.recImgViews.setAdapter(adapterImgs);
        // Without content there is no text and no image, and layoutPic stays hidden as set in
        // convert.
        if (TextUtils.isEmpty(item.getContent())) {
            holder.tvDynamicInfo.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(item.getContent());
            holder.tvDynamicInfo.setText(jsonObject.optString("content"));
            LinkifyUtil.addLinks(holder.tvDynamicInfo, InnerLocalWebUrlSpan.class);
            List<String> data = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("urls");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    data.add(jsonArray.optString(i));
                }
            }
            if (data.size() > 0) {
                holder.layoutPic.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, Math.min(data.size(), 3));
                holder.recImgViews.setLayoutManager(gridLayoutManager);
                if (data.size() > 3) {
                    holder.tvMorePic.setVisibility(View.VISIBLE);
                    holder.tvMorePic.setText("+" + String.valueOf(data.size() - 3));
                    adapterImgs.setNewData(data.subList(0, 3));

                } else {
                    holder.tvMorePic.setVisibility(View.GONE);
                    adapterImgs.setNewData(data);
                }
                // The browser is given the adapter's data, which is the list just passed to
                // setNewData. So at most the three shown images can be browsed, starting at the
                // tapped position.
                adapterImgs.setOnItemClickListener((adapter, view, position) -> previewImage(adapterImgs, adapter, view, position));
            } else {
                holder.layoutPic.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void previewImage(AdapterFeedImages adapterImgs, BaseQuickAdapter adapter, View view, int position) {
        new AppDialogs().showImageBrowser(mContext, adapterImgs.getData(), position);
    }


    /**
     * Shows only the ratio card and hides the text section and the action row. Missing keys in the
     * JSON fall back to 0, so an empty object draws the view with zero ratios and a down-direction
     * label. An empty result returns before update, which leaves the ratio view as it was last
     * drawn.
     */
    public final void bindUpDownRatio(String result, ViewHolder holder) {
        holder.cardFeedInfo.setVisibility(View.GONE);
        holder.cardUpdown.setVisibility(View.VISIBLE);
        holder.rlLikesLayout.setVisibility(View.GONE);
        holder.tvDynamicInfo.setVisibility(View.GONE);
        if (TextUtils.isEmpty(result))
            return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            double up = jsonObject.optDouble("up", 0);
            double down = jsonObject.optDouble("down", 0);
            int upsum = jsonObject.optInt("upSum", 0);
            int downsum = jsonObject.optInt("downSum", 0);
            int isUp = jsonObject.optInt("isUp", 0);
            holder.feedRatioView.update(up, down, isUp, upsum, downsum, true);
            // 更新股票显示颜色
            int stockColorSetting = SpHelper.getIntOrDefault(mContext, "sp_data", "stock_color_setting", 0);
            // The up color is used only when stock_color_setting is 0 and isUp is 1. For example,
            // setting 1 with isUp 1 still gets feed_ratio_down, as does any isUp other than 1.
            if (stockColorSetting == 0 && isUp == 1) {
                holder.tvUpdownStkName.setTextColor(mContext.getResources().getColor(com.valbetor.common.R.color.feed_ratio_up));
            } else {
                holder.tvUpdownStkName.setTextColor(mContext.getResources().getColor(com.valbetor.common.R.color.feed_ratio_down));
            }
            // The label is the up or down prefix followed by assetId, which is empty when the key
            // is absent.
            holder.tvUpdownStkName.setText((isUp == 1 ? mContext.getString(R.string.find_stock_take_up) : mContext.getString(R.string.find_stock_take_down)) + jsonObject.optString("assetId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads JSON holding title and content from getContent(), falling back to getBusContent() when
     * that is empty. The title goes to tvDynamicInfo, and the content, rendered as HTML by
     * Html.fromHtml, goes to tvFeedInfo limited to two lines. When both sources are empty, the
     * method returns with the text view visible and its text unchanged. A parse failure clears the
     * title.
     */
    public final void bindTextFeed(UserDynamicVo.Result item, ViewHolder holderTemp) {
        holderTemp.cardFeedInfo.setVisibility(View.GONE);
        holderTemp.cardUpdown.setVisibility(View.GONE);
        holderTemp.rlLikesLayout.setVisibility(View.GONE);

        holderTemp.tvDynamicInfo.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.getContent()) && TextUtils.isEmpty(item.getBusContent()))
            return;
        try {
            String result = TextUtils.isEmpty(item.getContent()) ? item.getBusContent() : item.getContent();
            JSONObject jsonObject = new JSONObject(result);
            holderTemp.tvDynamicInfo.setText(jsonObject.optString("title"));
            TextViewUtils.setEllipsizedText(holderTemp.tvFeedInfo, 2, Html.fromHtml(jsonObject.optString("content")));
            LinkifyUtil.addLinks(holderTemp.tvDynamicInfo, InnerLocalWebUrlSpan.class);
        } catch (JSONException e) {
            e.printStackTrace();
            holderTemp.tvDynamicInfo.setText("");
        }
    }

    /**
     * Link span for feed text that opens links without underlining them. It is passed by class to
     * LinkifyUtil.addLinks.
     */
    public class InnerLocalWebUrlSpan extends LocalWebUrlSpan {

        protected InnerLocalWebUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // A tagged view has already consumed this click; clear the tag and skip it
            if (widget.getTag() != null) {
                widget.setTag(null);
                return;
            }
            super.onClick(widget);
        }

        /**
         * Keeps whatever the parent draws and only then turns off the underline, so the order of
         * the two calls matters.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Its view fields are filled by AdapterDynamic$ViewHolder_ViewBinding when the constructor
     * calls ButterKnife.bind. It is an inner class because applyTheme reads the adapter's
     * mContext.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(7460)
        public CardView cardFeedInfo;
        @BindView(7470)
        public CardView cardUpdown;
        @BindView(7621)
        public TextView circlesItemOpComment;
        @BindView(7623)
        public TextView circlesItemOpLike;
        @BindView(7625)
        public TextView circlesItemOpShare;
        @BindView(8060)
        public FeedUpDownRatioView feedRatioView;
        @BindView(8754)
        public ImageView ivFeedPic;
        @BindView(8856)
        public FrameLayout layoutPic;
        @BindView(8912)
        public View line111;
        @BindView(9185)
        public LinearLayout llUserNames;
        @BindView(9538)
        public MarkCircleImageView normalHead;
        @BindView(10001)
        public RecyclerView recImgViews;
        @BindView(10115)
        public RelativeLayout rlLikesLayout;
        @BindView(11245)
        public TextView tvDelete;
        @BindView(11257)
        public TextView tvDynamicInfo;
        @BindView(11258)
        public TextView tvDynamicUserName;
        @BindView(11271)
        public TextView tvFeedInfo;
        @BindView(11274)
        public TextView tvFeedTime;
        @BindView(11383)
        public TextView tvMorePic;
        @BindView(11525)
        public TextView tvShowNumber;
        @BindView(11665)
        public TextView tvUpdownStkName;
        @BindView(11798)
        public TextView userDynamicInfo;
        @BindView(11839)
        public TextView userNameName;
        @BindView(11924)
        public View viewLeft;
        @BindView(11940)
        public View viewRight;

        public ViewHolder(View view) {
            super(view);
            // Binding in the constructor means every field is set before convert runs, and a
            // missing view id fails here, when the holder is created.
            ButterKnife.bind(this, view);
        }

        /**
         * Called on every bind, so a theme change reaches recycled rows the next time they are
         * bound. Colors come from the fragment, the action icons and the like text color come from
         * theme attributes, and the cards get one fixed background for Com_Black_Theme and another
         * for every other theme. The last block gives the three text views that carry feed text
         * the same link handling: touch movement method, line-height filter, FeedsUtils setup,
         * link color and InnerLocalWebUrlSpan links.
         */
        public void applyTheme(BaseFragment fragment) {
            ThemeManager themeManager = ThemeManager.getInstance();
            userNameName.setTextColor(fragment.getTextColor());
            userDynamicInfo.setTextColor(fragment.getSubColor());
            tvDynamicInfo.setTextColor(fragment.getTextColor());
            tvFeedInfo.setTextColor(fragment.getTextColor());
            tvFeedTime.setTextColor(fragment.getSubColor());
            tvShowNumber.setTextColor(fragment.getSubColor());
            tvUpdownStkName.setTextColor(fragment.getTextColor());
            line111.setBackgroundColor(fragment.getLineColor());
            circlesItemOpLike.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(AdapterDynamic.this.mContext,
                    R.attr.ic_feed_like, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
            circlesItemOpComment.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(AdapterDynamic.this.mContext,
                    R.attr.ic_feed_comment, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
            circlesItemOpShare.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(AdapterDynamic.this.mContext,
                    R.attr.ic_feed_share, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
            circlesItemOpShare.setTextColor(fragment.getSubColor());
            circlesItemOpComment.setTextColor(fragment.getSubColor());
            circlesItemOpLike.setTextColor(themeManager.getThemeTextColor(AdapterDynamic.this.mContext, R.attr.ic_feed_like_text_c,
                    UiUtils.getThemeResIdFor(themeManager)));
            if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
                cardUpdown.setCardBackgroundColor(Color.parseColor("#242E34"));
                cardFeedInfo.setCardBackgroundColor(Color.parseColor("#242E34"));
            } else {
                cardUpdown.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
                cardFeedInfo.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
            }
            tvDynamicInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            EmotionRegistry.addLineHeightFilter(tvDynamicInfo);
            FeedsUtils.setupTextView(tvDynamicInfo, 1, 1);
            Context context = AdapterDynamic.this.mContext;
            int linkColor = R.color.stock_name_link_color;
            tvDynamicInfo.setLinkTextColor(ContextCompat.getColor(context, linkColor));
            LinkifyUtil.addLinks(tvDynamicInfo, InnerLocalWebUrlSpan.class);
            tvUpdownStkName.setMovementMethod(TouchLinkMovementMethod.getInstance());
            EmotionRegistry.addLineHeightFilter(tvUpdownStkName);
            FeedsUtils.setupTextView(tvUpdownStkName, 1, 1);
            tvUpdownStkName.setLinkTextColor(ContextCompat.getColor(AdapterDynamic.this.mContext, linkColor));
            LinkifyUtil.addLinks(tvUpdownStkName, InnerLocalWebUrlSpan.class);
            tvFeedInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            EmotionRegistry.addLineHeightFilter(tvFeedInfo);
            FeedsUtils.setupTextView(tvFeedInfo, 1, 1);
            tvFeedInfo.setLinkTextColor(ContextCompat.getColor(AdapterDynamic.this.mContext, linkColor));
            LinkifyUtil.addLinks(tvFeedInfo, InnerLocalWebUrlSpan.class);
        }
    }
}
