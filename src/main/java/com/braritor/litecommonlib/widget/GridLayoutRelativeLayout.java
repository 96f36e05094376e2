/*
 * A RelativeLayout that measures square, taking the length of its side from the width it is given.
 */
package com.braritor.litecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class GridLayoutRelativeLayout extends RelativeLayout {

    public GridLayoutRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED, so an unconstrained width gives a 0 by 0 view.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Set first so that getMeasuredWidth() below has a value; the height computed above is
        // then dropped.
        setMeasuredDimension(width, height);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY);
        // The height reuses the width: a 300 pixel wide spec gives a 300 by 300 layout whose
        // children are measured inside that square.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public GridLayoutRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public GridLayoutRelativeLayout(Context context) {
        super(context);
    }
}
