/*
 * Shows one feed post's text in a TextView that collapses to five lines, with a toggle view below
 * it whose label switches between expand and shrink. Per-feed state lives in a shared
 * FeedContentViewHelper keyed by feedId. setContent reads the cached line count and expanded flag
 * to set up the toggle before layout, and onMeasure stores the line count the first time a feed is
 * measured. Callers should set the helper and feedId before setContent, because both the cached
 * state and the toggle click depend on them. Text is linkified, the at_benben_label phrase is
 * bolded, URL spans are swapped for an inner span class, and a long press offers to copy the text.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.utils.FeedsUtils;
import com.valbetor.android.valbetor.circle.root.utils.UnScrollableLinkMovementMethod;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.EmotionHelper;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import com.valbetor.android.valbetor.utils.LocalWebUrlSpan;
import com.valbetor.android.valbetor.utils.NoProguard;
import com.valbetor.android.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedContentView extends LinearLayout {
    /**
     * Key into the helper's per-feed maps. It must match the post being shown before setContent or
     * a toggle click, because a reused view keeps the previous value.
     */
    private long feedId;

    private TextView contentView;
    private TextView expandShrinkView;

    /**
     * When false, updateMaxLines caps the text at five lines.
     */
    private boolean expanded = false;

    private FeedContentViewHelper helper;
    /**
     * When false, onMeasure skips caching and the toggle stays hidden. Setting it back to true
     * neither shows the toggle again nor collapses the text.
     */
    private boolean canExpandShrinkText = true;

    /**
     * Asked first on a long press. If it is null or returns false, the copy dialog is shown
     * instead.
     */
    private View.OnLongClickListener contentLongClickListener;
    
    /**
     * Context for the copy dialog and its toast. It starts as the constructor's context and
     * setmContext can replace it, but the clipboard is still reached through getContext().
     */
    private Context context;
    public FeedContentView(Context context) {
        super(context);
        init(context);
    }

    public FeedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reapplies only the theme's title color to the text. The link color is set again on each
     * setContent.
     */
    public void refreshTheme() {
        if (contentView != null) {
            ThemeManager tm = ThemeManager.getInstance();
            int titleColor = tm.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
            contentView.setTextColor(titleColor);
        }
    }

    private void init(Context context) {
        this.context=context;
        setOrientation(LinearLayout.VERTICAL);
        // Inflation must come first, because both findViewById lookups below search the children
        // this layout adds.
        inflate(getContext(), R.layout.view_feed_content, this);
        contentView = (TextView) findViewById(R.id.view_feed_content_text);
        expandShrinkView = (TextView) findViewById(R.id.view_feed_content_expand_shrink);
        contentView.setMovementMethod(UnScrollableLinkMovementMethod.getInstance());
        EmotionHelper.addEmotionFilter(contentView);
        FeedsUtils.addStockPtfFilter(contentView, 1, 1);
        contentView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Selection offsets are -1 when nothing is selected, so the text view is tagged only
                // when both ends of a selection exist.
                int selectStart = contentView.getSelectionStart();
                int selectEnd = contentView.getSelectionEnd();
                if(selectStart != -1&&selectEnd != -1) {
                    // The tag tells InnerLocalWebUrlSpan.onClick that this press was a long press.
                    // That method clears the tag and skips opening the link once, so lifting the
                    // finger after a selection does not follow a link.
                    contentView.setTag("Anything just for block span click");
                }
           
                if ( contentLongClickListener == null ||
                        !contentLongClickListener.onLongClick(v)) {
                    showCopyDialog();
                }
                // Always returns true, so the press is consumed whether the custom listener or the
                // copy dialog handled it.
                return true;
            }
        });
        
        expandShrinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no helper the toggle does nothing. The helper is written before the view so
                // the flag survives when this view is later bound to another feed.
                if (helper != null) {
                    boolean toExpand = !helper.isExpanded(feedId);
                    helper.setExpanded(feedId, toExpand);
                    setExpanded(toExpand);
                }
            }
        });
    }
    
    public void setFeedContentViewHelper(FeedContentViewHelper helper) {
        this.helper = helper;
    }

    public void setCanExpandShrinkText(boolean canExpandShrinkText) {
        this.canExpandShrinkText = canExpandShrinkText;
        if (!this.canExpandShrinkText) {
            expandShrinkView.setVisibility(GONE);
            // The text is shown in full from now on, and onMeasure no longer touches the toggle.
            expanded = true;
            updateMaxLines();
        }
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setOnContentLongClickListener(OnLongClickListener listener) {
        this.contentLongClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs once per feed, because after the count is stored getLineCount returns it and this
        // block is skipped. A stored count of 0 also counts as unmeasured here, so an empty post
        // is measured again each time.
        if (canExpandShrinkText && helper != null
                && helper.getLineCount(feedId) <= 0) {
            // 首次测量时缓存该条动态的行数
            helper.setLineCount(feedId, contentView.getLineCount());
            // Past five lines the toggle is needed. Changing its visibility changes this layout's
            // height, so the layout is measured again. Example: 8 lines with the toggle hidden
            // makes it VISIBLE, measures a second time, and labels it expand unless the feed is
            // expanded.
            if (contentView.getLineCount() > 5) {
                if (expandShrinkView.getVisibility() != View.VISIBLE) {
                    expandShrinkView.setVisibility(View.VISIBLE);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                if (isExpanded()) {
                    expandShrinkView.setText(R.string.shrink);
                } else {
                    expandShrinkView.setText(R.string.expand);
                }
            } else {
                // Five lines or fewer need no toggle. Hiding it also changes the height, so the
                // layout is measured again here too.
                if (expandShrinkView.getVisibility() != View.GONE) {
                    expandShrinkView.setVisibility(View.GONE);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    public void setContent(CharSequence content, boolean fromHtml) {
        if (canExpandShrinkText) {
            // The flag comes from the helper rather than this field, so a reused view takes the
            // new feed's state. Without a helper the text is collapsed and lineCount is -1.
            expanded = helper != null && helper.isExpanded(feedId);
            int lineCount = helper != null ? helper.getLineCount(feedId) : -1;
            // A cached count above five shows the toggle right away. An uncached -1 hides it and
            // leaves the decision to onMeasure.
            if (lineCount > 5) {
                expandShrinkView.setVisibility(View.VISIBLE);
                if (expanded) {
                    expandShrinkView.setText(R.string.shrink);
                } else {
                    expandShrinkView.setText(R.string.expand);
                }
            } else {
                expandShrinkView.setVisibility(View.GONE);
            }
        } else {
            expanded = true;
        }
        updateMaxLines();

        CharSequence cs;
        if (fromHtml) {
            // Web addresses are linked after the HTML is parsed. Linkify drops the URL spans it
            // finds, so the HTML's own links are copied back.
            Spanned html = Html.fromHtml(content.toString());
            cs = LinkifyUtil.linkify(new SpannableString(html));
            TextUtils.copySpansFrom(html, 0, html.length(), URLSpan.class, (Spannable) cs, 0);
        } else {
            cs = LinkifyUtil.linkify(content);
        }
        contentView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.stock_name_link_color));
        // Highlighting runs on the plain string and returns null when no label occurs; in that
        // case the linkified text is set as it is.
        CharSequence highlightedText = cs == null ? null : highlightAtBenben(cs.toString());
        if(TextUtils.isEmpty(highlightedText)){
            contentView.setText(cs);
        }else{
            // Spans of every type on the highlighted copy are copied onto a copy of the linkified
            // text, so links and bold labels end up on one spannable.
            SpannableString merged = new SpannableString(cs);
            TextUtils.copySpansFrom((Spanned) highlightedText, 0, highlightedText.length(),
                    Object.class, merged, 0);
            contentView.setText(merged);
        }

        // Runs after setText so that the URL spans now in the text view are replaced by
        // InnerLocalWebUrlSpan instances.
        LinkifyUtil.replaceUrlSpans(contentView, InnerLocalWebUrlSpan.class);

        // The whole view is hidden when the linkified text is null or empty.
        setVisibility(TextUtils.isEmpty(cs) ? GONE : VISIBLE);
    }

    /**
     * Shows a fixed message in place of the post text and removes any click listener from the text
     * view.
     */
    public void showUnsupportedType() {
        setVisibility(View.VISIBLE);
        contentView.setText(R.string.unsupport_circle_type);
        contentView.setOnClickListener(null);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // Acts only on a change, updating the line cap and the toggle label together. It does not
        // write to the helper; the toggle click does that itself.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            updateMaxLines();
            if (expanded) {
                expandShrinkView.setText(R.string.shrink);
            } else {
                expandShrinkView.setText(R.string.expand);
            }
        }
    }

    public void updateMaxLines() {
        if (expanded) {
            contentView.setMaxLines(Integer.MAX_VALUE);
        } else {
            contentView.setMaxLines(5);
        }
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * 高亮正文中的 at_benben_label 标签
     */
    private CharSequence highlightAtBenben(String ct) {
        CharSequence result = null;
        String atBenbenText = getContext().getString(R.string.at_benben_label);
        // Returns null when the text is empty or has no label, which setContent treats as nothing
        // to merge.
        if (!TextUtils.isEmpty(ct) && ct.contains(atBenbenText)) {
            result = new SpannableString(ct);
            // The label string is compiled as a regular expression. Each match start gets bold and
            // black spans covering three characters from that point.
            Pattern pattern = Pattern.compile(atBenbenText);
            Matcher matcher = pattern.matcher(ct);
            boolean isCP = matcher.find();
            while (isCP) {
                int he = matcher.start();
                ((SpannableString) result).setSpan(new StyleSpan(Typeface.BOLD), he, he + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SpannableString) result).setSpan(new ForegroundColorSpan(Color.BLACK),
                        he, he + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                isCP = matcher.find();
            }
        }
        return result;
    }

    /**
     * Put in place of each URL span by setContent. It draws links without an underline and skips
     * one click after a long press.
     */
    @NoProguard
    private class InnerLocalWebUrlSpan extends LocalWebUrlSpan {

        public InnerLocalWebUrlSpan(String url) {
            super(url);
        }

        public InnerLocalWebUrlSpan(Parcel src) {
            super(src);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            // A non-null tag comes from the long-press handler on contentView. Clearing it here
            // means only that one click is swallowed, and the next tap opens the link.
            if(widget.getTag() != null) {
                widget.setTag(null);
            }else {
                super.onClick(widget);
            }
        }
    }

    /**
     * The dialog has one item, so choosing it copies the current text under the app name as the
     * clip label and confirms with a toast.
     */
    private void showCopyDialog() {
        SelectDialog dialog = new SelectDialog(context);
        dialog.setItems(new String[] {getResources().getString(R.string.copy)}, new SelectDialog.OnSelectedItemListener() {

            @Override
            public void onItemSelected(int position, SelectDialog.ItemVO item) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getContext().getString(R.string.app_name), contentView.getText());
                clipboard.setPrimaryClip(clip);
                CommonUtils.showToast(context, context.getString(R.string.copy_done));
            }
        });
        dialog.show();
    }

    /**
     * Only the dialog and the toast use this context; the clipboard and resources still come from
     * getContext().
     */
    public void setmContext(Context mContext) {
        this.context = mContext;
    }
}
