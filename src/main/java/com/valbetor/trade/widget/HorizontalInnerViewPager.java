/*
 * A ViewPager that takes the touch stream from its children as soon as a drag moves more sideways
 * than vertically. It does this by feeding every intercepted event to a GestureDetector whose
 * listener answers the scroll test. The superclass still sees each event so its own paging state
 * stays current.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/****
 * 特殊处理下使子ViewPager能随处滚动
 */
public class HorizontalInnerViewPager extends ViewPager {
    public PointF downPoint = new PointF();
    public PointF movePoint = new PointF();
    public GestureDetector gestureDetector;
    public HorizontalInnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new HorizontalScrollGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.onInterceptTouchEvent(event);
        // The superclass result is thrown away, so interception depends only on whether the
        // detector's onScroll returned true for this event.
        if(gestureDetector.onTouchEvent(event)) {
            return true;
        }

        return false;
    }

    public class HorizontalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        public HorizontalScrollGestureListener() {}

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX -12 and distanceY 5 gives 12 > 5, so the pager intercepts; equal
            // magnitudes count as vertical and the children keep the gesture.
            if(Math.abs(distanceX) > Math.abs(distanceY)) {
                return true;
            }
            return false;
        }
    }

    public HorizontalInnerViewPager(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new HorizontalScrollGestureListener());
    }
}
