/*
 * Helpers for the circle feed: they build a local comment or like record, turn inline stock and
 * portfolio tags in text into spans, and build the share card for a feed note. renderStockTags
 * does most of the work. It is called directly, through the StockPtfFilter that addStockPtfFilter
 * installs on a TextView, and with mode 0 from buildShareFeed to flatten tags into plain text for
 * share descriptions. The two mode arguments choose separately how portfolio tags and stock tags
 * are drawn, so one call can link portfolios while boxing stocks.
 */
package com.valbetor.android.valbetor.circle.root.utils;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.vo.CircleRequest;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedsUtils {

    /**
     * Matches $name(code.type)$ or $name(code.type.id)$. Group 1 is the display name, group 2 the
     * whole code without the id, group 3 its leading digits or letters, group 4 the final two- or
     * three-letter type, and group 5 the optional numeric id. An extra letter segment inside the
     * code is accepted only when a dot and digit do not follow it. Traced: "$Foo(600000.SH.123)$"
     * gives Foo, 600000.SH, 600000, SH, 123, and "$Bar(42.PTF)$" gives Bar, 42.PTF, 42, PTF and no
     * id.
     */
    public static final Pattern STOCK_TAG_PATTERN = Pattern.compile("\\$([^$]+)\\(((\\d+|[a-zA-Z]+)(?:\\.[a-zA-Z]+(?!\\.\\d))?\\.([a-zA-Z]{2,3}))(?:\\.(\\d+))?\\)\\$");

    /**
     * Builds an unsaved comment record for the feed's note, so feed and its note must be non-null.
     * A non-null targetComment makes this a reply addressed to that comment's sender, and a null
     * userInfo leaves the sender fields unset. Status and permission are fixed at 1 and the
     * timestamp comes from the device clock. The type code is R for COMMENT and L for LIKE; any
     * other request type leaves it unset.
     */
    public static CircleComment buildComment(CircleRequest.CircleRequestType type, JFUserInfoVo userInfo, long cmtId, String text, JFCircleFeedVo.CircleFeed feed, CircleComment targetComment) {
        CircleComment comment = new CircleComment();
        comment.setNoteId(feed.getNote().getNoteId());
        comment.setCmtId(cmtId);
        if (targetComment != null) {
            comment.setToUName(targetComment.getFromUName());
            comment.setToUId(targetComment.getFromUId());
        }
        if (userInfo != null) {
            comment.setFromUId(userInfo.getUserId());
            comment.setFromUName(userInfo.getNickname());
            comment.setFromUImg(userInfo.getUserIcon());
        }
        comment.setStatus(1);
        comment.setTs(System.currentTimeMillis());
        comment.setPerm(1);
        comment.setContent(text);
        if (type == CircleRequest.CircleRequestType.COMMENT) {
            comment.setType("R");
        } else if (type == CircleRequest.CircleRequestType.LIKE) {
            comment.setType("L");
        }
        return comment;
    }

    /**
     * Source-only marker on the int mode parameters. It declares no allowed values, so any int
     * compiles; renderStockTags treats 1 as clickable span, 2 as rounded box and anything else as
     * plain text.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StockPtfProcessType {
    }

    /**
     * Installs one StockPtfFilter so that text later set or typed into the view has its tags
     * rendered. If a StockPtfFilter is already present the call returns unchanged, even when the
     * modes differ, so the first modes stay in effect.
     */
    public static void addStockPtfFilter(TextView view, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        if (view instanceof EditText) {
            // For an EditText this only logs a warning about spell-check suggestions arriving with
            // a wrong dstart; the filter is still installed.
            Logger.d("EmotionHelper", " 不要对EditText使用这个方法，因为有些输入法的拼写检查功能会导致系统传给InputFilter的dstart参数错误，结果就是拼写建议的文字直接上屏，输入的内容是乱的");
        }
        InputFilter[] filters = view.getFilters();
        if (filters == null || filters.length == 0) {
            view.setFilters(new InputFilter[]{
                    new StockPtfFilter(view.getContext(), ptfProcessType, stockProcessType)});
            return;
        }
        for (InputFilter filter : filters) {
            if (filter instanceof StockPtfFilter) {
                return;
            }
        }
        // Grows the array by one slot and puts the new filter last, so the filters already there
        // keep their order and run first.
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = new StockPtfFilter(view.getContext(), ptfProcessType, stockProcessType);
        view.setFilters(filters);
    }

    /**
     * 处理类型：1 生成可点击的Span，2 生成圆角背景的Span，其他值只输出文字
     */
    public static CharSequence renderStockTags(Context context, CharSequence str, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        boolean rendered = false;
        Matcher matcher = STOCK_TAG_PATTERN.matcher(str);
        // Created only on the first match, so text with no tags comes back as the same object
        // without any copying.
        SpannableStringBuilder spannableDisplay = null;
        int lastEndIndex = 0;
        while (matcher.find()) {
            rendered = true;
            String matchedTag = matcher.group();
            String name = matcher.group(1);
            String code = matcher.group(2);
            String simpleCode = matcher.group(3);
            String type = matcher.group(4);
            String stkId = matcher.group(5);
            if (matcher.groupCount() == 6) {
                stkId = matcher.group(6);
            }

            if (spannableDisplay == null) {
                spannableDisplay = new SpannableStringBuilder();
            }
            // Copies the untagged text between the previous tag and this one. lastEndIndex then
            // marks where the next copy starts, and the tail after the last tag is appended after
            // the loop.
            spannableDisplay.append(str, lastEndIndex, matcher.start());
            lastEndIndex = matcher.end();
            // Records where this tag's output begins, so the span covers exactly that output.
            int start = spannableDisplay.length();
            if ("PTF".equalsIgnoreCase(type)) {
                CharacterStyle span = null;
                // A PTF tag's code (group 3) is read as the portfolio id; a code of letters names
                // no portfolio, so its name is shown without a link.
                if (ptfProcessType == 1) {
                    spannableDisplay.append("$").append(name).append("$");
                    span = TextUtils.isDigitsOnly(simpleCode) ? new PtfSpan(Long.parseLong(simpleCode)) : null;
                } else if (ptfProcessType == 2) {
                    // Mode 2 keeps the raw tag in the buffer and only draws "$name$" over it, so
                    // the text read back still holds the full tag and its code.
                    spannableDisplay.append(matchedTag);
                    int bgColor = ContextCompat.getColor(context, R.color.common_red_color);
                    span = new ReplaceTextRoundedBackgroundSpan("$" + name + "$", ContextCompat.getColor(context, R.color.white), bgColor, bgColor, UIUtil.dpToPx(4.0F), UIUtil.dpToPx(4.0F));
                } else {
                    spannableDisplay.append("$").append(name).append("$");
                }
                if (span != null) {
                    spannableDisplay.setSpan(span, start, spannableDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (!TextUtils.isEmpty(stkId)) {
                CharacterStyle span = null;
                if (stockProcessType == 1) {
                    spannableDisplay.append("$").append(name).append("(").append(simpleCode).append(".").append(type).append(")$");
                    StockBaseBean bean = new StockBaseBean(name, simpleCode, type, Integer.parseInt(stkId), code);
                    span = new StockSpan(bean);
                } else if (stockProcessType == 2) {
                    spannableDisplay.append(matchedTag);
                    int bgColor = ContextCompat.getColor(context, R.color.common_red_color);
                    span = new ReplaceTextRoundedBackgroundSpan("$" + name + "(" + simpleCode + "." + type + ")" + "$", ContextCompat.getColor(context, R.color.white), bgColor, bgColor, UIUtil.dpToPx(2.0F), UIUtil.dpToPx(4.0F));
                } else {
                    spannableDisplay.append("$").append(name).append("(").append(simpleCode).append(".").append(type).append(")$");

                }
                if (span != null) {
                    spannableDisplay.setSpan(span, start, spannableDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableDisplay.append(matchedTag);
            }
        }
        // rendered is true exactly when spannableDisplay was created, so the tail append never
        // runs on null.
        if (rendered) {
            spannableDisplay.append(str, lastEndIndex, str.length());
            return spannableDisplay;
        } else {
            return str;
        }
    }


    /**
     * Builds the share card for a feed's note. The title starts as a generic string with the
     * author's name and is replaced per note type. The description stays empty for types not
     * handled below. centerDesc is 1 when the description is a placeholder (image-only point, or
     * news or viewpoint without text) rather than real content.
     */
    public static ShareFeedVo buildShareFeed(@NonNull Context context, @NonNull JFCircleFeedVo.CircleFeed feed) {
        ShareFeedVo shareFeedVo = new ShareFeedVo();
        String desc = "";
        CircleNote note = feed.getNote();
        String userName = note.getUName();
        String userImg = note.getUImg();
        int userType = note.getUType();
        String type = note.getNoteType();
        String title = context.getResources().getString(R.string.share_feed_title_2, feed.getNote().getUName());
        boolean hasImg = false;
        Resources res = context.getResources();
        // C: 创建组合、R: 调仓、B: 买入、S:卖出、U: 转调仓
        if ("C".equalsIgnoreCase(type) || "R".equalsIgnoreCase(type)
                || "B".equalsIgnoreCase(type) || "S".equalsIgnoreCase(type)
                || "U".equalsIgnoreCase(type)) {
            // Portfolio operation notes: busCon is parsed into a revision whose stock list gives
            // the description, while the title names the author and portfolio for the specific
            // operation.
            JFCircleFeedVo.ContentRevision revision = JFCircleFeedVo.ContentRevision.parse(note.getBusCon());
            if ("C".equalsIgnoreCase(type)) {
                title = res.getString(R.string.share_feed_title_create_ptf, userName, note.getPtfName());
            } else if ("R".equalsIgnoreCase(type)) {
                revision = JFCircleFeedVo.ContentRevision.parse(note.getBusCon());
                title = res.getString(R.string.share_feed_title_balance_ptf, userName, note.getPtfName());
            } else if ("B".equalsIgnoreCase(type)) {
                title = res.getString(R.string.share_feed_title_buy_ptf, userName, note.getPtfName());
            } else if ("S".equalsIgnoreCase(type)) {
                title = res.getString(R.string.share_feed_title_sell_ptf, userName, note.getPtfName());
            } else if ("U".equalsIgnoreCase(type)) {
                title = res.getString(R.string.share_feed_title_transform_ptf, userName, note.getPtfName());
            }
            // Writes at most max_size entries, one buy or sell label per line joined by CRLF, and
            // adds an ellipsis line when there are more. With 5 entries the description is three
            // labels followed by "...."; with none it stays empty.
            int size = JFUtils.getListSize(revision.getStks());
            int max_size = 3;
            if (size > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    if (i < max_size) {
                        JFCircleFeedVo.Revision rev = revision.getStks().get(i);
                        if (i != 0) {
                            sb.append("\r\n");
                        }
                        sb.append(rev.isBuy() ? res.getString(R.string.share_feed_desc_buy) : res.getString(R.string.share_feed_desc_sell));
                    }
                }
                if (size > max_size) {
                    sb.append("  \r\n....");
                }
                desc = sb.toString();
            }
        } else if ("M".equalsIgnoreCase(type)) {
            // A point tied to a portfolio (a positive id and a non-empty name) shows the portfolio
            // in the title and the publish time as the description; otherwise the point's own
            // content is used.
            if (note.getPtfId() != null && note.getPtfId() > 0 && !TextUtils.isEmpty(note.getPtfName())) {
                title = res.getString(R.string.share_feed_title_ptf_point, userName, note.getPtfName());
                desc = res.getString(R.string.share_feed_desc_publish_time, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", DateTimeUtils.locale).format(note.getTs()));
            } else {
                JFCircleFeedVo.ContentPoint point = JFCircleFeedVo.ContentPoint.parse(note.getBusCon());
                String content = point.getContent();
                // Text-less points with at least one image URL get the image placeholder and are
                // marked for centered display.
                if (TextUtils.isEmpty(content) && JFUtils.getListSize(point.getUrls()) > 0) {
                    hasImg = true;
                    desc = context.getString(R.string.share_feed_desc_image);
                } else {
                    // Mode 0 for both tag kinds leaves tags as plain "$name$" or
                    // "$name(code.type)$" text with no spans, which toString then flattens.
                    desc = FeedsUtils.renderStockTags(context, content == null ? "" : content, 0, 0).toString();
                }
            }
        } else if ("A".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentPoint point = JFCircleFeedVo.ContentPoint.parse(note.getBusCon());
            String content = point.getContent();
            if (TextUtils.isEmpty(content) && JFUtils.getListSize(point.getUrls()) > 0) {
                hasImg = true;
                desc = context.getString(R.string.share_feed_desc_image);
            } else {
                // Article content also goes through Html.fromHtml, which strips markup down to its
                // text before sharing.
                desc = Html.fromHtml(FeedsUtils.renderStockTags(context, content == null ? "" : content, 0, 0).toString()).toString();
            }
        } else if ("N".equalsIgnoreCase(type)) {
            // 新闻
            JFCircleFeedVo.News news = JFCircleFeedVo.News.parse(note.getBusCon());
            String content = news.getContent();
            // Empty news content falls back to the news placeholder and also sets centerDesc;
            // viewpoints below do the same with their summary.
            if (TextUtils.isEmpty(content)) {
                desc = context.getString(R.string.share_feed_desc_news);
                hasImg = true;
            } else {
                desc = FeedsUtils.renderStockTags(context,content, 0, 0).toString();
            }
        } else if ("V".equalsIgnoreCase(type)) {
            // 观点
            JFCircleFeedVo.FeedViewPoint newViewPoint = JFCircleFeedVo.FeedViewPoint.parse(note.getBusCon());
            String content = newViewPoint.summary;
            if (TextUtils.isEmpty(content)) {
                desc = context.getString(R.string.share_feed_desc_viewpoint);
                hasImg = true;
            } else {
                desc = FeedsUtils.renderStockTags(context,content, 0, 0).toString();
            }
        }
        shareFeedVo.setNoteId(note.getNoteId());
        shareFeedVo.setDesc(desc);
        shareFeedVo.setCenterDesc(hasImg ? 1 : 0);
        shareFeedVo.setTitle(title);
        shareFeedVo.setUserIcon(userImg);
        shareFeedVo.setUserType(userType);
        return shareFeedVo;
    }

}
