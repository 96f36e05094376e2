/*
 * FrameLayout that checks its IScrollViewState on every touch. While the state reports the scroll
 * view at its top, the layout asks that NestedScrollView not to intercept, so the gesture reaches
 * this layout's children instead of scrolling the outer view.
 */
package com.valbetor.android.valbetor.trade.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;

public class MyFramLayout extends FrameLayout {
    /**
     * Optional; while it is null, the layout dispatches touches like a plain FrameLayout.
     */
    IScrollViewState scrollViewState;

    public void setIScrollViewState(IScrollViewState iScrollViewState) {
        this.scrollViewState = iScrollViewState;
    }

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
        // Checked on every event because ViewGroup clears the disallow flag at each new down
        // event; the request passes from the scroll view up through each of its parents.
        if (scrollViewState!=null){
            if (scrollViewState.isScrolledToTop()) {
                scrollViewState.getScrollView().requestDisallowInterceptTouchEvent(true);
            }
        }


        return super.dispatchTouchEvent(ev);
    }

}
