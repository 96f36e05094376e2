package com.valbetor.common.widget.page_indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Circles for the pages of a ViewPager, the current one filled (the ViewPagerIndicator
 * library's CirclePageIndicator).
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator implements PageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
