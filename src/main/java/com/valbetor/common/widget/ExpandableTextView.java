package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines with an arrow below it; a tap shows the whole text (the
 * arrow turns up), another tap folds it again.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;
    private Drawable expandArrow;
    private Drawable collapseArrow;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    /** The text colour and the arrows shown while folded (expand) and while open (collapse). */
    public void setTextColorAndArrows(int textColor, Drawable expandArrow, Drawable collapseArrow) {
        setTextColor(textColor);
        this.expandArrow = expandArrow;
        this.collapseArrow = collapseArrow;
        showArrow();
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        showArrow();
    }

    private void showArrow() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, expanded ? collapseArrow : expandArrow);
    }
}
