/*
 * A NestedScrollView whose height is capped at a fraction of the screen height. The fraction comes
 * from the height_scale XML attribute when it is present, and is 0.5 otherwise. Each constructor
 * computes the cap into maxHeight, and onMeasure applies it. maxHeight is static, so all instances
 * share one cap, set by whichever instance was constructed last.
 */
package com.braritor.litecommonlib.bridge.uilib.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.braritor.litecommonlib.R;

import app.common.core.library.util.DisplayUtils;

public class ControlHeightScrollView extends NestedScrollView {

    public static int maxHeight    = 0;
    public        float heightScale = 0.5f;

    /**
     * Construction from code reads no attributes, so here the cap is always half the screen
     * height.
     */
    public ControlHeightScrollView(Context context) {
        super(context);
        maxHeight = (int) (DisplayUtils.getScreenHeight(context) * heightScale);
    }

    public ControlHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ControlHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }


    /**
     * height_scale is parsed as a float and clamped to 0.2–1.0. Non-numeric text throws
     * NumberFormatException. With no attribute, maxHeight uses the default heightScale.
     */
    public final void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ControlHeightScrollView);
        String heightScaleStr = typedArray.getString(R.styleable.ControlHeightScrollView_height_scale);
        if (!TextUtils.isEmpty(heightScaleStr)) {
            heightScale = Float.parseFloat(heightScaleStr);
            if (heightScale > 1.0f) {
                heightScale = 1.0f;
            }
            if (heightScale < 0.2f) {
                heightScale = 0.2f;
            }
        }
        // Example: with a screen height of 2000 px, a height_scale of "1.5" is clamped to 1.0 and
        // gives a cap of 2000. With no attribute the cap is 1000.
        maxHeight = (int) (DisplayUtils.getScreenHeight(getContext()) * heightScale);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All three measure modes get the same cap and keep their mode. With maxHeight 1000,
        // EXACTLY 1200 becomes EXACTLY 1000, and AT_MOST 800 stays AT_MOST 800.
        int modeM = MeasureSpec.getMode(heightMeasureSpec);
        int heightAttribute = MeasureSpec.getSize(heightMeasureSpec);
        if (modeM == MeasureSpec.EXACTLY) {
            if (heightAttribute > maxHeight) {
                heightAttribute = maxHeight;
            }
        }
        if (modeM == MeasureSpec.UNSPECIFIED) {
            if (heightAttribute > maxHeight) {
                heightAttribute = maxHeight;
            }
        }
        if (modeM == MeasureSpec.AT_MOST) {
            if (heightAttribute > maxHeight) {
                heightAttribute = maxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightAttribute, modeM));
    }
}
