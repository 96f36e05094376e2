/*
 * Frame layout that, once a positive ratio is set, replaces its measured size so that one side
 * follows the other. With axis 0 the height is derived from the measured width, and otherwise the
 * width is derived from the measured height. Both values come from the RatioImageView styleable
 * attributes when the view is inflated, and the setters can change them later.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valbetor.common.R;

public class RatioFrameLayout extends FrameLayout {
    /**
     * 缩放轴
     * 0:宽,1:高
     */
    public int scalaAxis = 0;

    /**
     * 宽高比
     */
    public float ratio = -1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0);
        scalaAxis = typedArray.getInt(R.styleable.RatioImageView_scala_axis, 0);
        ratio = typedArray.getFloat(R.styleable.RatioImageView_ratio, -1);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures the children and this view first. Only a positive ratio replaces
        // that result, so the default of -1 keeps normal frame sizing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w;
        int h;
        if (ratio > 0) {
            if (scalaAxis == 0) {
                w = getMeasuredWidth();
                // Example: a measured width of 300 with ratio 0.5 gives a height of 150, and the
                // cast drops any fraction.
                h = (int) (w * ratio);
            } else {
                h = getMeasuredHeight();
                w = (int) (h * ratio);
            }
            setMeasuredDimension(w, h);
        }
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            invalidate();
        }
    }

    public void setScalaAxis(int scalaAxis) {
        int oldScalaAxis = this.scalaAxis;
        this.scalaAxis = scalaAxis;

        // Any value other than 1 is stored as 0, so the change check compares normalized axes.
        if (scalaAxis != 1) {
            this.scalaAxis = 0;
        }

        if (oldScalaAxis != this.scalaAxis) {
            invalidate();
        }
    }
}
