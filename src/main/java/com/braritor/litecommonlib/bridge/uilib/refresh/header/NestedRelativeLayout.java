/*
 * A RelativeLayout that acts as both a nested-scrolling child and a nested-scrolling parent but
 * never scrolls itself. Nested scroll and fling events from descendants are accepted only on the
 * vertical axis and passed straight up to its own ancestor. Its own vertical drags are turned into
 * the same upward events. On a touch-down it starts a nested scroll and offers each move to the
 * ancestor as a pre-scroll. Once past touch slop it reports the rest as unconsumed scroll, and on
 * release it offers a fling when velocity is high enough. onTouchEvent returns true for every
 * event, so this view takes the rest of any gesture whose down reaches it.
 */
package com.braritor.litecommonlib.bridge.uilib.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.VelocityTrackerCompat;

public class NestedRelativeLayout extends RelativeLayout implements NestedScrollingChild, NestedScrollingParent {
    /**
     * Reused on every move to avoid allocation; index 1 receives the vertical amount the ancestor
     * consumed, or how far this view shifted in its window.
     */
    public final int[] scrollConsumed = new int[2];
    public final int[] scrollOffset = new int[2];
    public final NestedScrollingChildHelper childHelper;
    public final NestedScrollingParentHelper parentHelper;

    public final float touchSlop;
    public final float maxFlingVelocity;
    public final float minFlingVelocity;
    /**
     * True from the point the finger crosses touch slop until endDrag.
     */
    public boolean isBeingDragged;
    public int lastMotionY;
    public int activePointerId;
    /**
     * Created lazily by initVelocityTracker and released by recycleVelocityTracker, so it is null
     * between gestures.
     */
    public VelocityTracker velocityTracker;

    public NestedRelativeLayout(Context context) {
        this(context, null);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs) {
        // The two-argument constructor passes -1 as the default style.
        this(context, attrs, -1);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets onDraw run for this layout, which a ViewGroup skips by default.
        setWillNotDraw(false);
        childHelper = new NestedScrollingChildHelper(this);
        parentHelper = new NestedScrollingParentHelper(this);
        setNestedScrollingEnabled(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    /**
     * Only vertical nested scrolls are accepted; horizontal ones are left to other parents.
     */
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * The consumed array is passed through, so whatever the ancestors consume is reported back to
     * the child that started the scroll.
     */
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * Starting its own vertical nested scroll upward links the child's scroll to this view's
     * ancestors.
     */
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(SCROLL_AXIS_VERTICAL);
    }

    /**
     * Ends both roles, the parent record and its own upward scroll, so the chain is closed at each
     * level.
     */
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    public void setNestedScrollingEnabled(boolean enable) {
        childHelper.setNestedScrollingEnabled(enable);
    }

    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    /**
     * A child asking to keep touches drops this view's velocity data; the next handled event
     * recreates the tracker.
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // Offsets are applied to this copy, so the caller's event stays unchanged; the velocity
        // tracker is fed the original event.
        final MotionEvent vtev = MotionEvent.obtain(event);
        initVelocityTracker();
        final int action = MotionEventCompat.getActionMasked(vtev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker.addMovement(event);
                lastMotionY = (int) vtev.getY();
                activePointerId = vtev.getPointerId(0);
                // Starting the nested scroll on down lets the ancestor take part from the first
                // move.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = vtev.findPointerIndex(activePointerId);
                // Moves for a pointer that is no longer present are ignored.
                if (activePointerIndex == -1) {
                    break;
                }
                final int y = (int) vtev.getY(activePointerIndex);
                // Positive when the finger moves up.
                int dy = lastMotionY - y;

                // The ancestor gets first claim: with dy 30 and 10 consumed, 20 remains.
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                }

                // The slop test uses the raw finger distance, not the reduced dy. When crossing
                // it, the slop is removed, so dy 20 with slop 8 becomes 12, and dy -20 becomes
                // -12.
                if (!isBeingDragged && Math.abs(lastMotionY - y) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isBeingDragged = true;
                    if (dy > 0) {
                        dy = (int) Math.max(0, dy - touchSlop);
                    } else {
                        dy = (int) Math.min(0, dy + touchSlop);
                    }
                }

                if (isBeingDragged) {
                    velocityTracker.addMovement(event);
                    // Subtracting the window shift keeps the next delta measured in screen-stable
                    // terms.
                    lastMotionY = y - scrollOffset[1];

                    // This view scrolls nothing itself, so all of dy is reported as unconsumed for
                    // the ancestor to use.
                    if (dispatchNestedScroll(0, 0, 0, dy, scrollOffset)) {
                        lastMotionY -= scrollOffset[1];
                        vtev.offsetLocation(0, scrollOffset[1]);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (isBeingDragged) {
                    // Velocity is in pixels per second, capped at the maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                        // Negated because the tracker's velocity is positive for downward finger
                        // motion, while scroll deltas here are positive for upward motion.
                        fling(-initialVelocity);
                    }
                }
                activePointerId = -1;
                endDrag();
                break;
            }
            // The new finger takes over tracking from its own position.
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(vtev);
                lastMotionY = (int) vtev.getY(index);
                activePointerId = vtev.getPointerId(index);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                onPointerUp(vtev);
                // Re-reads the position of whichever pointer is active after onPointerUp may have
                // switched it.
                lastMotionY = (int) vtev.getY(vtev.findPointerIndex(activePointerId));
                break;
            }
        }
        vtev.recycle();
        return true;
    }

    /**
     * If the lifted pointer was the active one, the other of the first two pointers takes over.
     * Velocity data is cleared so the switch is not read as a jump.
     */
    public final void onPointerUp(MotionEvent event) {
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = (int) event.getY(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    public final void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Clears the drag flag, releases the tracker and ends the upward nested scroll; runs on both
     * up and cancel.
     */
    public final void endDrag() {
        isBeingDragged = false;
        recycleVelocityTracker();
        stopNestedScroll();
    }

    /**
     * Ancestors get the first chance to take the whole fling. Otherwise the fling is still
     * dispatched, marked as consumed.
     */
    public final void fling(int velocityY) {
        if (!dispatchNestedPreFling(0, velocityY)) {
            dispatchNestedFling(0, velocityY, true);
        }
    }
}
