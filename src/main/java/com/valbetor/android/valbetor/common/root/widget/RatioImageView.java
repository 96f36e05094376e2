/*
 * An ImageView whose measured size is forced to a ratio of one measured side. ratio (styleable
 * index 0, default -1) and scaleAxis (index 1, default 0) come from XML or the setters. onMeasure
 * lets the superclass measure first; when ratio is positive, it keeps the width when the axis is 0
 * (height otherwise) and derives the other side.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valbetor.android.valbetor.R;

/**
 * to make the ImageView be a certain ration based on width or height
 */
public class RatioImageView extends ImageView {

    private int scaleAxis = 0;
    private float ratio = -1;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0);
        scaleAxis = a.getInt(1, 0);
        ratio = a.getFloat(0, -1);
        a.recycle();
    }

    /**
     * Uses exact float comparison, so setting the same ratio again triggers no layout.
     */
    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Any value other than 1 is stored as 0, and layout is requested only when the stored axis
     * actually changes.
     */
    public void setScalaAxis(int scaleAxis) {
        int lastAxis = this.scaleAxis;
        this.scaleAxis = scaleAxis;
        if (this.scaleAxis != 1) {
            this.scaleAxis = 0;
        }
        if (lastAxis != this.scaleAxis) {
            requestLayout();
            invalidate();
        }
    }

    public void setRatioAndAxis(float ratio, int scaleAxis, boolean newRatio) {
        int lastScaleAxis = this.scaleAxis;
        float lastRatio = this.ratio;
        this.scaleAxis = scaleAxis;
        if (this.scaleAxis != 1) {
            this.scaleAxis = 0;
        }
        this.ratio = ratio;
        // Both fields are always updated; newRatio only decides whether a new measure and redraw
        // are requested.
        if (newRatio && (lastScaleAxis != this.scaleAxis || lastRatio!=this.ratio)) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of zero or below, including the default -1, keeps the superclass result.
        // Example: measured width 300 with ratio 0.5 and axis 0 gives 300×150; height 200 with
        // ratio 1.5 and axis 1 gives 300×200. Products are truncated by the int cast.
        if (ratio > 0) {
            int width, height;
            if (scaleAxis == 0) {
                width = getMeasuredWidth();
                height = (int) (width * ratio);
            } else {
                height = getMeasuredHeight();
                width = (int) (height * ratio);
            }
            setMeasuredDimension(width, height);
        }
    }
}
