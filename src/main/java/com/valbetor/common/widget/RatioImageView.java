/*
 * Image view that reshapes its measured size to a fixed ratio, deriving one side from the other
 * after the normal image measurement. It reads the ratio and axis from the same styleable
 * attributes as RatioFrameLayout. Its setters call requestLayout as well as invalidate, so a
 * change takes effect in the next measure pass.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valbetor.common.R;

public class RatioImageView extends ImageView {
    /**
     * 缩放轴
     * 0:宽,1:高
     */
    public int scalaAxis = 0;

    /**
     * 宽高比
     */
    public float ratio = -1;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Without XML values the axis defaults to 0 and the ratio to -1, which turns the reshaping
        // off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0);
        scalaAxis = typedArray.getInt(R.styleable.RatioImageView_scala_axis, 0);
        ratio = typedArray.getFloat(R.styleable.RatioImageView_ratio, -1);
        typedArray.recycle();
    }

    /**
     * Sets both values at once. The axis comparison uses the normalized value, so passing 5 while
     * the axis is already 0 counts as no change. If isInvalidate is false, nothing is measured
     * again or redrawn.
     */
    public void setRatioAndScalaAxis(float ratio, int scalaAxis, boolean isInvalidate) {
        int oldScalaAxis = this.scalaAxis;
        float oldRatio = this.ratio;

        this.scalaAxis = scalaAxis;
        if (scalaAxis != 1) {
            this.scalaAxis = 0;
        }
        this.ratio = ratio;

        if (isInvalidate && (oldScalaAxis != this.scalaAxis || oldRatio != ratio)) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w;
        int h;
        // A ratio of zero or below keeps the size the image view measured for itself.
        if (ratio > 0) {
            if (scalaAxis == 0) {
                w = getMeasuredWidth();
                h = (int) (w * ratio);
            } else {
                // With axis 1, a measured height of 200 and ratio 1.5 give a width of 300.
                h = getMeasuredHeight();
                w = (int) (h * ratio);
            }
            setMeasuredDimension(w, h);
        }
    }

    public void setRatio(float ratio) {
        // Setting the same ratio again skips the layout request.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
            invalidate();
        }
    }

    public void setScalaAxis(int scalaAxis) {
        int oldScalaAxis = this.scalaAxis;
        this.scalaAxis = scalaAxis;

        // Only 1 selects the height axis; values such as 5 or -1 are stored as 0, the width axis.
        if (scalaAxis != 1) {
            this.scalaAxis = 0;
        }

        if (oldScalaAxis != this.scalaAxis) {
            requestLayout();
            invalidate();
        }
    }
}
