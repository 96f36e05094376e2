/*
 * A ViewPager whose swiping can be turned off with a flag, while pages can still be changed from
 * code.
 */
package com.braritor.litecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以设置是否禁止滑动
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, so swiping is blocked until setNoScroll(false) is called.
     */
    public boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NoScrollViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never takes the gesture from child views, so they still get taps and
        // their own scrolling.
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reports the event as unhandled, so the pager itself does not page on a drag.
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * These overrides only delegate, so scrollTo and setCurrentItem keep working whatever the flag
     * is set to.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

}
