/*
 * Shows a feed's text with links, bold labels, a long-press copy menu and a toggle that expands or
 * shrinks text longer than five lines. Per-feed state lives in the ItemSelectionCache helper,
 * keyed by feedId. Its checked flag records whether the feed is expanded, and its index holds the
 * line count measured the first time onMeasure runs. setContent reads both to pick the line limit
 * and the toggle text, and onMeasure later records the count and shows or hides the toggle. The
 * helper and feedId must be set before setContent for stored state to apply.
 */
package com.valbetor.find.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.core.content.ContextCompat;

import com.valbetor.find.R;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.LocalWebUrlSpan;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import app.ui.ToastHelper;
import app.dialog2.SelectDialog;
import app.emotion.listener.ItemSelectionCache;
import app.draft.editor.EmotionRegistry;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import app.draft.editor.TouchLinkMovementMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedContentView extends LinearLayout {
    public long feedId;
    public TextView contentView;
    public TextView expandShrinkView;
    public boolean expanded = false;   // 是否展开过
    public ItemSelectionCache helper;
    public Context context;
    public boolean canExpandShrink = true;

    public View.OnLongClickListener longClickListener;

    /**
     * Link span that skips one click after a long press with selected text: the long-press handler
     * tags the text view, and the next click only clears that tag. Links are also drawn without an
     * underline.
     */
    public class InnerLocalWebUrlSpan extends LocalWebUrlSpan {
        protected InnerLocalWebUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // 若有tag, 仅清除tag
            if (widget.getTag() != null) {
                widget.setTag(null);
                return;
            } else {
                super.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
        }
    }

    public FeedContentView(Context context) {
        super(context);
        initView(context);
    }

    public FeedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Collapsed text is capped at five lines; expanded or non-collapsible text has no cap.
     */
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

    public final void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.find_view_feed_content, this);
        contentView = (TextView) findViewById(R.id.view_feed_content_text);
        expandShrinkView = (TextView) findViewById(R.id.view_feed_content_expand_shrink);

        contentView.setMovementMethod(TouchLinkMovementMethod.getInstance());
        EmotionRegistry.addLineHeightFilter(contentView);
        FeedsUtils.setupTextView(contentView, 1, 1);
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both positions are -1 when the text has no selection.
                int start = contentView.getSelectionStart();
                int end = contentView.getSelectionEnd();
                // 有选择文字的情况
                if (start != -1 && end != -1) {
                    // Any non-null tag works, because InnerLocalWebUrlSpan.onClick only checks for
                    // null; the click that follows the long press then clears the tag instead of
                    // opening a link.
                    contentView.setTag("Anything just for block span click");
                }
                // 若外界有长按事件的监听, 仅在没有消耗长按事件的时候, 弹出复制菜单
                if (longClickListener == null || !longClickListener.onLongClick(v)) {
                    openCopyMenu();
                }
                // Returning true consumes the long press whether or not the menu opened.
                return true;
            }
        });
        // 展开 收起
        expandShrinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a helper there is no per-feed state to flip, so taps do nothing.
                if (helper == null) {
                    return;
                }

                // The helper's checked flag is the stored expanded state; flipping it there lets
                // setContent restore the state when the view is bound again.
                boolean newChecked = !helper.isChecked(feedId);
                helper.setChecked(feedId, newChecked);
                setExpanded(newChecked);
            }
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Returns spans only when the label occurs; otherwise it returns null, which setContent treats
     * as nothing to merge. Each match gets bold and black spans on the three characters starting
     * at the match, e.g. a match at 10 covers 10 to 13.
     */
    public final CharSequence highlightAtMentions(String string) {
        String atMentionsLabel = getContext().getString(R.string.find_at_benben_label);
        if (!TextUtils.isEmpty(string) && string.contains(atMentionsLabel)) {
            SpannableString sp = new SpannableString(string);
            Pattern p = Pattern.compile(atMentionsLabel);
            Matcher m = p.matcher(string);
            while (m.find()) {
                int head = m.start();
                int tail = head + 3;
                sp.setSpan(new StyleSpan(Typeface.BOLD), head, tail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.BLACK), head, tail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return sp;
        }

        return null;
    }

    public void setContent(CharSequence content, boolean unescapeHtml) {
        if (canExpandShrink) {
            // An index of 8 shows the toggle and an index of 3 hides it. An index of 0 means not
            // measured yet and -1 means no helper; both keep the toggle hidden until onMeasure
            // records a count.
            expanded = helper != null && helper.isChecked(feedId);
            int index = helper != null ? helper.getIndex(feedId) : -1;
            // >5行才显示展开收缩
            if (index > 5) {
                expandShrinkView.setVisibility(VISIBLE);
                if (expanded) {
                    expandShrinkView.setText(R.string.find_shrink);
                } else {
                    expandShrinkView.setText(R.string.find_expand);
                }
            } else {
                expandShrinkView.setVisibility(GONE);
            }
        } else {
            // With expanding disabled the full text is always shown.
            expanded = true;
        }

        // Must follow the lines above, which set expanded.
        updateMaxLines();
        if (unescapeHtml) {
            // Web addresses are linked after the HTML is parsed. Linkify drops the URL spans it
            // finds, so the HTML's own links are copied back.
            Spanned html = Html.fromHtml(content.toString());
            content = LinkifyUtil.linkify(new SpannableString(html));
            TextUtils.copySpansFrom(html, 0, html.length(), URLSpan.class, (Spannable) content, 0);
        } else {
            content = LinkifyUtil.linkify(content);
        }
        contentView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.stock_name_link_color));
        // When a label is found, its highlight spans are copied onto the content, so the spans from
        // the steps above are kept.
        CharSequence atMentionsText = content == null ? null : highlightAtMentions(content.toString());
        if (TextUtils.isEmpty(atMentionsText)) {
            contentView.setText(content);
        } else {
            SpannableString merged = new SpannableString(content);
            TextUtils.copySpansFrom((Spanned) atMentionsText, 0, atMentionsText.length(),
                    Object.class, merged, 0);
            contentView.setText(merged);
        }

        // InnerLocalWebUrlSpan is the class given here; its onClick holds the long-press tag
        // check.
        LinkifyUtil.replaceUrlSpans(contentView, InnerLocalWebUrlSpan.class);
        // The whole view hides when there is no text, so an empty post takes no space.
        int visibility = TextUtils.isEmpty(content) ? GONE : VISIBLE;
        setVisibility(visibility);
    }

    /**
     * Offers a single copy item. Choosing it copies the whole displayed text, not just a
     * selection, with the app name as the clip label, then shows a toast through the context
     * field.
     */
    public final void openCopyMenu() {
        SelectDialog selectDialog = new SelectDialog(context);
        String[] items = {getResources().getString(R.string.find_copy)};
        selectDialog.setItemsFromArray(items, new SelectDialog.OnSelectedItemListener() {
            @Override
            public void onSelectItem(int position, SelectDialog.SelectItem item) {
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                PrivacyProxyCall.Proxy.setPrimaryClip(cmb, ClipData.newPlainText(getContext().getString(R.string.app_name), contentView.getText()));
                ToastHelper.showToastText(context, context.getString(R.string.find_copy_done));
            }
        });
        selectDialog.show();
    }

    /**
     * 设置内容显示控件的颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * Forces the view visible even if setContent hid it, and removes any click listener on the
     * text.
     */
    public void showUnsupportedState() {
        setVisibility(View.VISIBLE);
        contentView.setText(R.string.find_unsupport_circle_type);
        contentView.setOnClickListener(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the text so its line count can be stored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!canExpandShrink) {
            return;
        }

        if (helper == null) {
            return;
        }

        // 只需要加载一次
        if (helper.getIndex(feedId) > 0) {
            return;
        }

        helper.setIndex(feedId, contentView.getLineCount());

        // >5行才显示展开收缩
        if (contentView.getLineCount() > 5) {
            // Changing the toggle's visibility changes this view's height, so the view is measured
            // again; no second pass runs when the visibility is already right.
            if (expandShrinkView.getVisibility() != VISIBLE) {
                expandShrinkView.setVisibility(VISIBLE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            if (isExpanded()) {
                expandShrinkView.setText(R.string.find_shrink);
            } else {
                expandShrinkView.setText(R.string.find_expand);
            }
        } else {
            if (expandShrinkView.getVisibility() != GONE) {
                expandShrinkView.setVisibility(GONE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * 是否可以展开收缩
     * @param enabled
     */
    public void setCanExpandShrinkText(boolean enabled) {
        // Disabling hides the toggle and shows the full text at once. Enabling only sets the flag,
        // and the next setContent recomputes expanded from the helper.
        canExpandShrink = enabled;
        if (!enabled) {
            expandShrinkView.setVisibility(GONE);
            expanded = true;
            updateMaxLines();
        }
    }

    public void setExpanded(boolean expanded) {
        // 若未发生改变, 直接返回
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        updateMaxLines();
        if (expanded) {
            expandShrinkView.setText(R.string.find_shrink);
        } else {
            expandShrinkView.setText(R.string.find_expand);
        }
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setFeedContentViewHelper(ItemSelectionCache helper) {
        this.helper = helper;
    }

    /**
     * This context, not getContext(), is used for the copy dialog and its toast.
     */
    public void setmContext(Context context) {
        this.context = context;
    }

    public void setOnContentLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }
}
