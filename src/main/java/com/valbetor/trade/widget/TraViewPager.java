/*
 * A ViewPager whose height is forced to a fixed pixel value, computed once from the real screen
 * height minus 205 dp. The parent's height constraint is ignored, and the width spec passes
 * through unchanged.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.core.common.ui.MdiMinusPaint;

/**
 * Description:高度固定为屏幕高度减去205dp的ViewPager
 */

public class TraViewPager extends ViewPager {

    public Context context;
    /**
     * Despite its name, this holds the pager's height in pixels.
     */
    public int contentWidth;

    public TraViewPager(@NonNull Context context) {
        super(context);
        initWidth(context);
    }

    public TraViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidth(context);
    }

    public final void initWidth(Context context) {
        this.context = context;
        // Computed once at construction; if the two helpers return 2340 and 615, the pager is
        // always 1725 px tall, even after configuration changes.
        contentWidth = MdiMinusPaint.getRealScreenHeight(context) - MdiMinusPaint.dpToPx(context, 205.0F);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces whatever height the parent offered with an EXACTLY spec, so the children and
        // the pager measure to this fixed height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
