package com.valbetor.find.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.Constant;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.event.UserEvent;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.JFBaseStkVo;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.ShareFeedVo;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.data.JsonRequestUtil;
import app.draft.editor.FeedsInputFilter;
import app.draft.editor.ReportTypeListener;
import app.draft.editor.StockClickSpan;
import app.draft.editor.TagSpan;
import app.ui.EventBusUtils;
import app.user.UserSession;

/**
 * Helpers of the find module's feeds: local copies of comments and likes, the follow state of a
 * note's author, share cards, the stock and portfolio tags in note text, the report screen and
 * the handling of a blocked account (server code 40012).
 */
public class FeedsUtils {

    /**
     * Matches a tag of the form $name(code.type)$ with an optional .digits suffix. For
     * "$Foo(600000.SH.12)$": group 1 "Foo", 2 "600000.SH", 3 "600000", 4 "SH", 5 "12".
     */
    public static final Pattern STOCK_TAG_PATTERN = Pattern.compile("\\$([^$]+)\\(((\\d+|[a-zA-Z]+)(?:\\.[a-zA-Z]+(?!\\.\\d))?\\.([a-zA-Z]{2,3}))(?:\\.(\\d+))?\\)\\$");

    /**
     * 处理类型：1 生成可点击的Span，2 生成圆角背景的Span，其他值只输出文字
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StockPtfProcessType {
    }

    // ---------------------------------------------------------------- comments

    /**
     * Local copy of a comment (R) or like (L) that the current user just made on feed. A reply
     * is addressed to the author of targetComment; with null userInfo the sender fields stay
     * empty.
     */
    public static CircleComment buildComment(CircleRequest.CircleRequestType type, JFUserInfoVo userInfo, long cmtId, String content, JFCircleFeedVo.CircleFeed feed, CircleComment targetComment) {
        return buildComment(type, userInfo, cmtId, content, feed, targetComment, null, null);
    }

    /**
     * As the six-argument form; a non-empty targetName is shown as the addressee's name.
     */
    public static CircleComment buildComment(CircleRequest.CircleRequestType type, JFUserInfoVo userInfo, long cmtId, String content, JFCircleFeedVo.CircleFeed feed, CircleComment targetComment, String targetName) {
        return buildComment(type, userInfo, cmtId, content, feed, targetComment, targetName, null);
    }

    public static CircleComment makeComment(CircleRequest.CircleRequestType type, JFUserInfoVo userInfo, long cmtId, String content, JFCircleFeedVo.CircleFeed feed, CircleComment targetComment) {
        return buildComment(type, userInfo, cmtId, content, feed, targetComment, null, null);
    }

    /**
     * As the six-argument form, with the url of the picture sent along with the comment.
     */
    public static CircleComment makeComment(CircleRequest.CircleRequestType type, JFUserInfoVo userInfo, long cmtId, String content, JFCircleFeedVo.CircleFeed feed, CircleComment targetComment, String imgUrl) {
        return buildComment(type, userInfo, cmtId, content, feed, targetComment, null, imgUrl);
    }

    private static CircleComment buildComment(CircleRequest.CircleRequestType type, JFUserInfoVo userInfo, long cmtId, String content, JFCircleFeedVo.CircleFeed feed, CircleComment targetComment, String targetName, String imgUrl) {
        CircleComment comment = new CircleComment();
        comment.setNoteId(feed.getNote().getNoteId());
        comment.setCmtId(cmtId);
        if (targetComment != null) {
            comment.setToUName(targetComment.getFromUName());
            comment.setToUId(targetComment.getFromUId());
        }
        if (!TextUtils.isEmpty(targetName)) {
            comment.setToUName(targetName);
        }
        if (userInfo != null) {
            comment.setFromUId(userInfo.getUserId());
            comment.setFromUName(userInfo.getNickname());
            comment.setFromUImg(userInfo.getUserIcon());
        }
        comment.setStatus(1);
        comment.setTs(System.currentTimeMillis());
        comment.setPerm(1);
        comment.setContent(content);
        if (!TextUtils.isEmpty(imgUrl)) {
            comment.setImgUrlString(imgUrl);
        }
        if (type == CircleRequest.CircleRequestType.COMMENT) {
            comment.setType("R");
        } else if (type == CircleRequest.CircleRequestType.LIKE) {
            comment.setType("L");
        }
        return comment;
    }

    // ---------------------------------------------------------------- follow state

    /**
     * True when the current user follows the note's author; an unknown state counts as not
     * followed.
     */
    public static boolean isFollowed(CircleNote note) {
        return note != null && Boolean.TRUE.equals(note.getFollowed());
    }

    public static boolean isFollowing(CircleNote note) {
        return isFollowed(note);
    }

    // ---------------------------------------------------------------- blocked account (40012)

    /**
     * Code 40012 ({@link Constant#USER_IS_BLOCK}): the account may not post, comment or like.
     * Posts a {@link UserEvent} with that code so any screen that listens can react.
     */
    public static void postEvent() {
        EventBusUtils.post(new UserEvent(Constant.USER_IS_BLOCK, Constant.USER_IS_BLOCK));
    }

    public static void handleExpired() {
        postEvent();
    }

    public static void handleTokenTimeout() {
        postEvent();
    }

    public static void handleSessionError() {
        postEvent();
    }

    public static void handleSessionExpired() {
        postEvent();
    }

    public static void handleRestrictedError() {
        postEvent();
    }

    public static void g() {
        postEvent();
    }

    // ---------------------------------------------------------------- report

    /**
     * Fetches the report reasons (/dynamic_api/get_report_type); ReportTypeListener then opens
     * the report editor with them.
     */
    public static void openReport(BaseActivity activity) {
        activity.showProgressDialog();
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(activity));
        HttpServer.getInstance().postJson(FindAPIConfig.getPtfApiUrl(FindAPIConfig.API_GET_REPORT_TYPE_LIST),
                JsonRequestUtil.wrapParams(params), new ReportTypeListener(activity));
    }

    public static void openUserReport(BaseActivity activity) {
        openReport(activity);
    }

    // ---------------------------------------------------------------- stock and portfolio tags

    /**
     * Adds at most one FeedsInputFilter, which renders the tags of any text set on the view.
     */
    public static void addStockPtfFilter(TextView view, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        InputFilter[] filters = view.getFilters();
        if (filters == null || filters.length == 0) {
            view.setFilters(new InputFilter[]{new FeedsInputFilter(view.getContext(), ptfProcessType, stockProcessType)});
            return;
        }
        for (InputFilter filter : filters) {
            if (filter instanceof FeedsInputFilter) {
                return;
            }
        }
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = new FeedsInputFilter(view.getContext(), ptfProcessType, stockProcessType);
        view.setFilters(filters);
    }

    public static void setupTextView(TextView view, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        addStockPtfFilter(view, ptfProcessType, stockProcessType);
    }

    public static void applyTextLinks(TextView view, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        addStockPtfFilter(view, ptfProcessType, stockProcessType);
    }

    public static void configureTextView(TextView view, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        addStockPtfFilter(view, ptfProcessType, stockProcessType);
    }

    /**
     * The work of FeedsInputFilter: renders the tags of the typed or set text.
     */
    public static CharSequence filterInput(Context context, CharSequence source, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        return TextUtils.isEmpty(source) ? null : renderStockTags(context, source, ptfProcessType, stockProcessType);
    }

    public static CharSequence formatNoteText(Context context, CharSequence str, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        return renderStockTags(context, str, ptfProcessType, stockProcessType);
    }

    public static CharSequence formatContent(Context context, CharSequence str, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        return renderStockTags(context, str, ptfProcessType, stockProcessType);
    }

    public static CharSequence buildStockSpan(Context context, CharSequence str, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        return renderStockTags(context, str, ptfProcessType, stockProcessType);
    }

    /**
     * Type 1 makes a stock tag clickable (it opens the stock) and shows "$name(code.type)$"; type
     * 2 keeps the raw tag in the text and draws it as a rounded red label, so the tag can still be
     * edited or sent; any other type writes the plain text. A portfolio tag (type PTF) shows
     * "$name$". Returns the input unchanged when it holds no tag.
     */
    public static CharSequence renderStockTags(Context context, CharSequence str, @StockPtfProcessType int ptfProcessType, @StockPtfProcessType int stockProcessType) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        Matcher matcher = STOCK_TAG_PATTERN.matcher(str);
        SpannableStringBuilder out = null;
        int lastEndIndex = 0;
        while (matcher.find()) {
            String matchedTag = matcher.group();
            String name = matcher.group(1);
            String code = matcher.group(2);
            String simpleCode = matcher.group(3);
            String type = matcher.group(4);
            String stkId = matcher.group(5);

            if (out == null) {
                out = new SpannableStringBuilder();
            }
            out.append(str, lastEndIndex, matcher.start());
            lastEndIndex = matcher.end();
            int start = out.length();
            CharacterStyle span = null;
            if ("PTF".equalsIgnoreCase(type)) {
                String label = "$" + name + "$";
                if (ptfProcessType == 2) {
                    out.append(matchedTag);
                    span = roundLabel(context, label, 4.0F);
                } else {
                    out.append(label);
                }
            } else if (!TextUtils.isEmpty(stkId)) {
                String label = "$" + name + "(" + simpleCode + "." + type + ")$";
                if (stockProcessType == 1) {
                    out.append(label);
                    JFBaseStkVo stock = new JFBaseStkVo();
                    stock.stkName = name;
                    stock.stkCode = simpleCode;
                    stock.assetId = code;
                    stock.stkType = Integer.parseInt(stkId);
                    StockClickSpan clickSpan = new StockClickSpan(stock);
                    clickSpan.linkColor = ContextCompat.getColor(context, R.color.common_red_color);
                    span = clickSpan;
                } else if (stockProcessType == 2) {
                    out.append(matchedTag);
                    span = roundLabel(context, label, 2.0F);
                } else {
                    out.append(label);
                }
            } else {
                out.append(matchedTag);
            }
            if (span != null) {
                out.setSpan(span, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (out == null) {
            return str;
        }
        out.append(str, lastEndIndex, str.length());
        return out;
    }

    private static TagSpan roundLabel(Context context, String label, float paddingDp) {
        float density = context.getResources().getDisplayMetrics().density;
        int bgColor = ContextCompat.getColor(context, R.color.common_red_color);
        return new TagSpan(label, ContextCompat.getColor(context, R.color.white), bgColor, bgColor,
                (int) (paddingDp * density + 0.5F), (int) (4.0F * density + 0.5F));
    }

    // ---------------------------------------------------------------- share card

    public static ShareFeedVo getShareFeed(@NonNull Context context, @NonNull JFCircleFeedVo.CircleFeed feed) {
        return buildShareFeed(context, feed);
    }

    public static ShareFeedVo getShareInfoForFeed(@NonNull Context context, @NonNull JFCircleFeedVo.CircleFeed feed) {
        return buildShareFeed(context, feed);
    }

    public static ShareFeedVo buildShareFeedVo(@NonNull Context context, @NonNull JFCircleFeedVo.CircleFeed feed) {
        return buildShareFeed(context, feed);
    }

    /**
     * The share card of a feed: a title by note type (C create, R rebalance, B buy, S sell, U
     * transfer of a portfolio; M and A points; N news; V viewpoint) and a short description.
     * Unknown types keep the default title and an empty description.
     */
    public static ShareFeedVo buildShareFeed(@NonNull Context context, @NonNull JFCircleFeedVo.CircleFeed feed) {
        ShareFeedVo shareFeedVo = new ShareFeedVo();
        String desc = "";
        CircleNote note = feed.getNote();
        String userName = note.getUName();
        String type = note.getNoteType();
        Resources res = context.getResources();
        String title = res.getString(R.string.share_feed_title_2, userName);
        boolean hasImg = false;
        if ("C".equalsIgnoreCase(type) || "R".equalsIgnoreCase(type)
                || "B".equalsIgnoreCase(type) || "S".equalsIgnoreCase(type)
                || "U".equalsIgnoreCase(type)) {
            JFCircleFeedVo.ContentRevision revision = JFCircleFeedVo.ContentRevision.parse(note.getBusCon());
            if ("C".equalsIgnoreCase(type)) {
                title = res.getString(R.string.share_feed_title_create_ptf, userName, note.getPtfName());
            } else if ("R".equalsIgnoreCase(type)) {
                title = res.getString(R.string.share_feed_title_balance_ptf, userName, note.getPtfName());
            } else if ("B".equalsIgnoreCase(type)) {
                title = res.getString(R.string.share_feed_title_buy_ptf, userName, note.getPtfName());
            } else if ("S".equalsIgnoreCase(type)) {
                title = res.getString(R.string.share_feed_title_sell_ptf, userName, note.getPtfName());
            } else {
                title = res.getString(R.string.share_feed_title_transform_ptf, userName, note.getPtfName());
            }
            List<JFCircleFeedVo.Revision> stks = revision == null ? null : revision.getStks();
            int size = stks == null ? 0 : stks.size();
            int maxSize = 3;
            if (size > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size && i < maxSize; i++) {
                    if (i != 0) {
                        sb.append("\r\n");
                    }
                    sb.append(stks.get(i).isBuy() ? res.getString(R.string.share_feed_desc_buy) : res.getString(R.string.share_feed_desc_sell));
                }
                if (size > maxSize) {
                    sb.append("  \r\n....");
                }
                desc = sb.toString();
            }
        } else if ("M".equalsIgnoreCase(type) || "A".equalsIgnoreCase(type)) {
            if ("M".equalsIgnoreCase(type) && note.getPtfId() != null && note.getPtfId() > 0 && !TextUtils.isEmpty(note.getPtfName())) {
                title = res.getString(R.string.share_feed_title_ptf_point, userName, note.getPtfName());
                desc = res.getString(R.string.share_feed_desc_publish_time,
                        new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA).format(note.getTs()));
            } else {
                JFCircleFeedVo.ContentPoint point = JFCircleFeedVo.ContentPoint.parse(note.getBusCon());
                String content = point == null ? null : point.getContent();
                List<String> urls = point == null ? null : point.getUrls();
                if (TextUtils.isEmpty(content) && urls != null && urls.size() > 0) {
                    hasImg = true;
                    desc = context.getString(R.string.share_feed_desc_image);
                } else if (!TextUtils.isEmpty(content)) {
                    desc = renderStockTags(context, content, 0, 0).toString();
                    if ("A".equalsIgnoreCase(type)) {
                        desc = Html.fromHtml(desc).toString();
                    }
                }
            }
        } else if ("N".equalsIgnoreCase(type)) {
            JFCircleFeedVo.News news = JFCircleFeedVo.News.parse(note.getBusCon());
            String content = news == null ? null : news.getContent();
            if (TextUtils.isEmpty(content)) {
                desc = context.getString(R.string.share_feed_desc_news);
                hasImg = true;
            } else {
                desc = renderStockTags(context, content, 0, 0).toString();
            }
        } else if ("V".equalsIgnoreCase(type)) {
            JFCircleFeedVo.FeedViewPoint viewPoint = JFCircleFeedVo.FeedViewPoint.parse(note.getBusCon());
            String content = viewPoint == null ? null : viewPoint.summary;
            if (TextUtils.isEmpty(content)) {
                desc = context.getString(R.string.share_feed_desc_viewpoint);
                hasImg = true;
            } else {
                desc = renderStockTags(context, content, 0, 0).toString();
            }
        }
        shareFeedVo.setNoteId(note.getNoteId() == null ? 0L : note.getNoteId());
        shareFeedVo.setDesc(desc);
        shareFeedVo.setCenterDesc(hasImg ? 1 : 0);
        shareFeedVo.setTitle(title);
        shareFeedVo.setUserIcon(note.getUImg());
        shareFeedVo.setUserType(note.getUType() == null ? 0 : note.getUType());
        return shareFeedVo;
    }
}
