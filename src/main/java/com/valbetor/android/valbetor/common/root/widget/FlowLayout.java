/*
 * Wraps visible children into rows inside the view's padding, using their measured sizes plus
 * fixed horizontal and vertical spacing read from styled attributes. onMeasure and onLayout each
 * repeat the same wrap test, so a change to the rule in one must be mirrored in the other for
 * sizes to match positions. Child margins are not considered.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.android.valbetor.R;

public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indices 0 and 1 of the FlowLayout styleable give the two spacings, which default to 0;
        // recycling in finally frees the array even when a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        try {
            horizontalSpacing = (int) a.getDimension(0, 0);
            verticalSpacing = (int) a.getDimension(1, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // caculate the size of the FlowLayout
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = 0;
        int sizeHeight = 0;
        // the end position for one line
        int right = 0;
        int lineHeight = 0;
        // number of line breaks
        int line = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Skipped after its size is read, so a GONE child adds neither width nor a row.
            if (child.getVisibility() == View.GONE)
                continue;
            // child does not fit in current line
            if (right + width > widthSize - getPaddingLeft() - getPaddingRight()) {
                // The previous child's trailing horizontalSpacing is already part of right. With
                // content width 300, child widths 100 and spacing 10, the third child tests 220 +
                // 100 = 320 and wraps.
                sizeHeight += lineHeight + verticalSpacing;
                line++;
                right = 0;
                lineHeight = height;
            } else {
                lineHeight = Math.max(lineHeight, height);
            }
            right += width + horizontalSpacing;
        }
        // Adds the last row and the vertical padding; vertical spacing appears only between rows.
        sizeHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        // A single row reports its own width, which includes one trailing spacing; once any wrap
        // happens, the full spec width is reported.
        sizeWidth = line == 0 ? getPaddingLeft() + getPaddingRight() + right : widthSize;
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : sizeWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the end position for one line
        int right = 0;
        int top = getPaddingTop();
        int lineHeight = 0;
        // width is the content area's right edge measured from the view's left edge, so right +
        // start + cWidth > width is the same test as in onMeasure.
        int width = r - l - getPaddingRight();
        int start = getPaddingLeft();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            if (child.getVisibility() == View.GONE)
                continue;
            if (right + start + cWidth > width) {
                top += lineHeight + verticalSpacing;
                right = 0;
                lineHeight = cHeight;
            } else {
                lineHeight = Math.max(lineHeight, cHeight);
            }
            // Each child is placed at the top of its row, not aligned to the tallest child.
            child.layout(start + right, top, start + right + cWidth, top + cHeight);
            right += cWidth + horizontalSpacing;
        }
    }
}
