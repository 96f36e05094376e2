/*
 * Shows a rounded image and, when showMark is on and a mark drawable exists, draws that mark at
 * its intrinsic size in the view's bottom-right corner. The mark and the flag come from XML
 * attributes in the three-argument constructor, and the setters redraw the view.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.android.valbetor.R;

public class MarkCircleImageView extends RoundedImageView {

    private Drawable markDrawable;

    private boolean showMark;

    private int markResourceId;

    private final double diagonalFactor = Math.sin(Math.toRadians(45));

    public MarkCircleImageView(Context context) {
        super(context);
    }

    public MarkCircleImageView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MarkCircleImageView, defStyle, 0);
        // Index 0 is the mark drawable and index 1 the show flag, which defaults to false, so the
        // mark stays hidden unless it is turned on.
        markDrawable = array.getDrawable(0);
        showMark = array.getBoolean(1, false);
        array.recycle();
    }

    public MarkCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the mark paints over it.
        super.onDraw(canvas);
        if (showMark && markDrawable != null) {
            int markWidth = markDrawable.getIntrinsicWidth();
            int markHeight = markDrawable.getIntrinsicHeight();
            // The mark is anchored to the bottom-right corner: a 100x100 view with a 24x24 mark
            // gives bounds (76, 76, 100, 100).
            int left = this.getWidth() - markWidth;
            int top = this.getHeight() - markHeight;
            markDrawable.setBounds(left, top, left + markWidth, top + markHeight);
            markDrawable.draw(canvas);
        }
    }

    public Drawable getMarkDrawable() {
        return markDrawable;
    }

    public void setMarkDrawable(Drawable markDrawable) {
        this.markDrawable = markDrawable;
        invalidate();
    }

    public void setMarkDrawableResource(int resId) {
        if (markResourceId != resId) {
            markDrawable = getResources().getDrawable(resId);
            invalidate();
        }
    }

    public void setShowMark(boolean showMark) {
        // invalidate runs only when the flag actually changes, so repeated calls with the same
        // value do not redraw.
        if (this.showMark != showMark) {
            this.showMark = showMark;
            invalidate();
        }
    }

}
