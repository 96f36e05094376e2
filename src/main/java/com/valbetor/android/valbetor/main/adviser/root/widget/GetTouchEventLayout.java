/*
 * A frame layout that keeps its touch gestures from being taken over by scrolling ancestors. On
 * each dispatched event it finds a DisallowInterceptRefreshView ancestor if none is known yet,
 * blocks parent interception from down until up or cancel, and then passes the event to its
 * children.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.DisallowInterceptRefreshView;

public class GetTouchEventLayout extends FrameLayout {

    /**
     * Nearest DisallowInterceptRefreshView ancestor; it stays null while none exists, so the
     * parent chain is searched again on every event.
     */
    protected DisallowInterceptRefreshView refreshView;

    public GetTouchEventLayout(Context context) {
        super(context);
    }

    public GetTouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isIntercept = true;

        // The lookup runs before the switch, so the ancestor is already known when the first down
        // event sets its intercept flag.
        if (refreshView == null) {
            getDisallowInterceptRefreshViewFromParent();
        }

        // Down and move stop ancestors from intercepting; up and cancel let them intercept again,
        // so nesting scrolls only while a finger is on this layout.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setParentScrollEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentScrollEnabled(true);
                break;
        }

        // with a refresh view above, the event is dispatched to the children as usual
        if (refreshView != null) {
            // The gesture stays with this layout even if no child handles it.
            View v = getChildAt(0);
            if (v != null) {
                super.dispatchTouchEvent(ev);
            }
        } else {
            isIntercept = super.dispatchTouchEvent(ev);
        }

        return isIntercept;
    }

    /**
     * 从父容器中找到DisallowInterceptRefreshView
     */
    private void getDisallowInterceptRefreshViewFromParent() {
        ViewParent parent = getParent();

        while (parent != null) {
            if (parent instanceof DisallowInterceptRefreshView) {
                refreshView = (DisallowInterceptRefreshView) parent;
                break;
            }
            parent = parent.getParent();
        }
    }

    /**
     * Sets the standard parent request and, when found, the refresh view's own flag to the same
     * value; nothing happens while the layout is detached.
     */
    private void setParentScrollEnabled(boolean enabled) {
        ViewParent parent = getParent();

        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!enabled);
            if (refreshView != null) {
                refreshView.setDisallowIntercept(!enabled);
            }
        }
    }
}
