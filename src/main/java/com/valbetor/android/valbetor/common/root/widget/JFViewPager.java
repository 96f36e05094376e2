/*
 * A ViewPager whose swipe paging can be switched off with setScanScroll; scrolling is enabled by
 * default.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JFViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public JFViewPager(Context context) {
        super(context);
    }

    public JFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // While disabled, returning false from both methods leaves touches to the pages' children,
        // and the pager consumes no gesture. Page changes made in code are not affected.
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }
}
