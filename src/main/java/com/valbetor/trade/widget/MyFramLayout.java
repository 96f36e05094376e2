/*
 * A FrameLayout that, on each touch event it dispatches, tells the host's scroll view not to
 * intercept while the host reports scrolling enabled. This keeps gestures inside this layout from
 * being taken by the outer scroll view.
 */
package com.valbetor.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.trade.view.ScrollHost;

/**
 * Description:嵌套滑动中本身手势问题解决
 */

public class MyFramLayout extends FrameLayout {

    public ScrollHost scrollViewState;

    public MyFramLayout(@NonNull Context context) {
        super(context);
    }

    public MyFramLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no host set, or scrolling disabled, events pass through unchanged. The request is
        // repeated on every event because a ViewGroup clears the disallow flag when a new gesture
        // starts.
        if(scrollViewState!= null && scrollViewState.isScrollEnabled()){
            scrollViewState.getScrollView().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setIScrollViewState(ScrollHost state){
        scrollViewState = state;
    }
}
