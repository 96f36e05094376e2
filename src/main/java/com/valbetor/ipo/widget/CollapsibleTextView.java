package com.valbetor.ipo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text block that shows at most a few lines, with a toggle under it to expand it to the full
 * text and to fold it again. The toggle only shows when the text needs more lines than fit.
 */
public class CollapsibleTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private final TextView descView;
    private final TextView toggleView;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        descView = new TextView(context);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setMaxLines(COLLAPSED_LINES);
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setGravity(Gravity.END);
        toggleView.setVisibility(GONE);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView.setOnClickListener(v -> setExpanded(!expanded));
    }

    /**
     * Sets the text, folded; "--" stands for an empty text.
     */
    public void setDesc(CharSequence text, TextView.BufferType bufferType) {
        descView.setText(TextUtils.isEmpty(text) ? "--" : text, bufferType);
        expanded = false;
        descView.setMaxLines(COLLAPSED_LINES);
        // The line count is known only after layout.
        descView.post(this::updateToggle);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        descView.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        updateToggle();
    }

    private void updateToggle() {
        boolean needed = expanded || descView.getLineCount() > COLLAPSED_LINES
                || (descView.getLayout() != null && descView.getLayout().getEllipsisCount(descView.getLineCount() - 1) > 0);
        toggleView.setVisibility(needed ? VISIBLE : GONE);
        toggleView.setText(expanded ? "\u25B2" : "\u25BC");
    }
}
