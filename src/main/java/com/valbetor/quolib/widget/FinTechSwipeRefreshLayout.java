/*
 * Swipe-refresh layout that hands horizontal drags below a given title view to a listener instead
 * of handling them itself. Every event first passes through a GestureDetector, whose first scroll
 * or fling of a gesture decides whether that gesture is horizontal. In dispatchTouchEvent, touches
 * well above stkListTitle go through normal dispatch. Below it, a horizontal drag is replayed to
 * the listener, starting with the stored down event, and consumed. The context must be an
 * Activity, and setStkListTitle must be called before the first touch.
 */
package com.valbetor.quolib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valbetor.common.widget.JFSwipeRefreshLayout;

import app.ui.UiUtils;

public class FinTechSwipeRefreshLayout extends JFSwipeRefreshLayout {

    public GestureDetector gestureDetector;
    public boolean downFlag;
    public boolean canScroll = true;
    public MotionEvent downEvent;
    public boolean dragging = false;
    public boolean downSent = false;
    public View stkListTitle;
    public float topOffset = 0;
    public float threshold = 0;

    public int[] location = new int[2];

    public TouchListener listener;

    public FinTechSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
        threshold = UiUtils.dpToPx(context, 48.0F);
    }

    public FinTechSwipeRefreshLayout(Context context) {
        super(context);

        threshold = UiUtils.dpToPx(context, 48.0F);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed first so that onScroll can set dragging for this very event before the routing
        // below; the detector's return value is ignored.
        gestureDetector.onTouchEvent(ev);
        // UP or CANCEL ends the gesture. listener sees it only for a horizontal drag, and then all flags
        // reset for the next gesture.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            canScroll = true;
            if (dragging) {
                if (listener != null) {
                    listener.onEvent(ev);
                }
            }
            // Cleared before the routing below, so the UP or CANCEL itself then also reaches
            // super.dispatchTouchEvent.
            dragging = false;
            downSent = false;
        }
        // Top of the visible window frame, read once and cached; while it is 0 it is read again on
        // each event.
        if (topOffset == 0) {
            Rect rect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            topOffset = rect.top;
        }
        stkListTitle.getLocationInWindow(location);
        // ev.getY is relative to this view while location[1] is in window coordinates. For
        // example, topOffset 72, threshold 144 and the title at 600 send touches with y below 384
        // to normal dispatch.
        if (ev.getY() + topOffset + threshold < location[1]) {
            return super.dispatchTouchEvent(ev);
        } else if (dragging) {
            // The down event was not forwarded when it arrived, because dragging was decided
            // later, so the stored copy goes to the listener once before the current event.
            if (!downSent) {
                if (listener != null) {
                    listener.onEvent(downEvent);
                }
                downSent = true;
            }

            if (listener != null) {
                listener.onEvent(ev);
            }
            return true;
        } else
            return super.dispatchTouchEvent(ev);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // 设置按下标记
            downFlag = true;
            // Copied with obtain because the system reuses the original event after dispatch,
            // while this copy is replayed later in dispatchTouchEvent.
            downEvent = MotionEvent.obtain(e);
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // 取消按下标记
            downFlag = false;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only the first scroll or fling of a gesture decides the direction, until canScroll
            // resets on UP or CANCEL. Equal distances count as vertical.
            if (canScroll) {
                canScroll = false;
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    dragging = true;
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (canScroll) {
                canScroll = false;
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    dragging = true;
                }
            }
            return true;
        }
    }

    public boolean isDownFlag() {
        return downFlag;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public void setStkListTitle(View stkListTitle) {
        this.stkListTitle = stkListTitle;
    }

    public interface TouchListener {
        void onEvent(MotionEvent ev);
    }

}
