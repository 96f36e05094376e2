/*
 * Drives a PullRefreshLayout from raw touch events. onTouchEvent tracks the active pointer and the
 * per-move vertical delta, and decides once per gesture whether the drag is vertical or
 * horizontal. For vertical drags it feeds the delta to the layout's pre-scroll and scroll
 * dispatch, then forwards the event to superDispatchTouchEvent. Helper methods inject synthetic
 * CANCEL and DOWN copies as the refresh offset (moveDistance) moves away from or back across zero.
 * Per-gesture state is reset together on ACTION_UP or ACTION_CANCEL.
 */
package app.pullrefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.braritor.litecommonlib.bridge.uilib.refresh.PullRefreshLayout;

public class PullRefreshTouchHandler {

    public final PullRefreshLayout refreshLayout;
    /**
     * Scaled pixel values from ViewConfiguration. The fling bounds, in pixels per second, cap the
     * velocity computation and gate startFling. touchSlop is how far a finger must travel from the
     * down point before a drag direction is chosen.
     */
    public final int maxFlingVelocity;
    public final int minFlingVelocity;
    public final int touchSlop;

    /**
     * Obtained lazily at the start of each event and released and nulled on ACTION_UP.
     */
    public VelocityTracker velocityTracker;
    /**
     * Pointer whose Y drives lastY; set to -1 when the gesture state is reset.
     */
    public int activePointerId;
    public int lastY;
    /**
     * 为true时跳过移动事件处理
     */
    public boolean isIntercepted;
    /**
     * 记录上次移动事件时的isIntercepted
     */
    public boolean wasIntercepted;
    /**
     * 默认未拖拽
     */
    public boolean isVerticalDragging = false;
    public boolean isHorizontalDragging = false;
    /**
     * 记录已发送Down
     */
    public boolean downSent;
    /**
     * 对childView发送Cancel
     */
    public boolean cancelSent;
    /**
     * 记录上次刷新偏移
     */
    public int lastRefreshOffset;
    /**
     * 刷新偏移是否变化过
     */
    public boolean hasMoved;
    /**
     * 记录Down的位置
     */
    public int downX, downY;
    /**
     * 记录上次childView消耗的偏移
     */
    public int consumedDelta;
    /**
     * 记录childView消耗的偏移
     */
    public final int[] scrollConsumed = { 0 , 0 };
    /**
     * 事件方向，0默认，1拖动向下，-1拖动向上
     */
    public int direction = 0;
    /**
     * 是否处于下拉状态，正方向
     */
    public boolean isPullingDown;

    public PullRefreshTouchHandler(PullRefreshLayout layout , Context context) {
        this.refreshLayout = layout;
        final ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * dy is previous Y minus current Y, so a finger moving down gives a negative dy, direction 1
     * and isPullingDown true; e.g. lastY 200 and y 212 give dy -12. A zero dy keeps the previous
     * direction.
     */
    public void setDirection(int dy) {
        if (dy < 0) {
            direction = 1;
            isPullingDown = true;
        } else if (dy > 0) {
            direction = -1;
            isPullingDown = false;
        }
    }

    /**
     * Returns the result of forwarding to superDispatchTouchEvent, except on ACTION_DOWN, which
     * forwards itself and returns true. Movement is recorded after the switch, so ACTION_DOWN is
     * never added to the tracker, and ACTION_UP is skipped because the tracker has already been
     * recycled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();

        final int action = event.getActionMasked();
        switch (action) {
            // A new finger becomes the active pointer, and lastY moves to its position so the next
            // delta does not jump.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int actionIndex = event.getActionIndex();
                lastY = (int) event.getY(actionIndex);
                activePointerId = event.getPointerId(actionIndex);
                resetScrollState();
                break;
            }
            // Coordinates are rounded to the nearest pixel by adding 0.5 before truncating. downX
            // and downY anchor the slop test on later moves.
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                lastY = (int) (event.getY() + 0.5f);
                downY = lastY;
                downX = (int) (event.getX() + 0.5f);
                hasMoved = false;
                isIntercepted = false;
                wasIntercepted = false;
                refreshLayout.onTouchStart();
                refreshLayout.superDispatchTouchEvent(event);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isIntercepted) {
                    final int index = event.findPointerIndex(activePointerId);
                    final int activeId = event.findPointerIndex(activePointerId);
                    // Skips the move when the active pointer is not in this event, including after
                    // a reset, when activePointerId is -1.
                    if (activeId == -1) {
                        break;
                    }
                    int y = (int) (event.getY(index) + 0.5f);
                    // After a move skipped while intercepted, lastY snaps to the current Y so the
                    // first processed delta is zero.
                    if (wasIntercepted) {
                        lastY = y;
                    }
                    int dy = lastY - y;
                    lastY = y;
                    // During a vertical drag over a nested-scrollable target, the direction is
                    // re-evaluated only when nested scrolling is off and the offset is nonzero;
                    // otherwise every move updates it.
                    if (isVerticalDragging && refreshLayout.isTargetNestedScrollable()) {
                        // 拖拽中仅在偏移不为0时重新判断方向
                        if (!refreshLayout.nestedScrollEnabled && refreshLayout.moveDistance != 0) {
                            setDirection(dy);
                        }
                    } else {
                        setDirection(dy);
                    }

                    int dx = (int) (event.getX(index) + 0.5f) - downX;
                    int offsetY = (int) (event.getY(index) + 0.5f) - downY;
                    /**
                     * 确定是否拖拽状态
                     */
                    // 拖拽
                    if (!isVerticalDragging && Math.abs(offsetY) > touchSlop && Math.abs(offsetY) > Math.abs(dx)) {
                        ViewParent parent = refreshLayout.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        isVerticalDragging = true;
                        dispatchCancelIfNeeded(event, dy);
                        lastY = (int) event.getY(index);
                    } else if (!isVerticalDragging && !isHorizontalDragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(offsetY)) {
                        isHorizontalDragging = true;
                    }

                    if (isVerticalDragging) {
                        // A zero lastRefreshOffset is first seeded from moveDistance, so hasMoved
                        // turns true only when moveDistance differs from a nonzero value recorded
                        // on an earlier move.
                        if (lastRefreshOffset == 0) {
                            lastRefreshOffset = refreshLayout.moveDistance;
                        }
                        // 用于判断hasMoved状态与dispatchEndTouch使用
                        if (lastRefreshOffset != refreshLayout.moveDistance) {
                            hasMoved = true;
                        }
                        lastRefreshOffset = refreshLayout.moveDistance;

                        dispatchDownIfNeeded(event, dy);

                        if (!(refreshLayout.isTargetNestedScrollable() && refreshLayout.nestedScrollEnabled)) {
                            if (!refreshLayout.nestedScrollEnabled && refreshLayout.isTargetNestedScrollable()) {
                                // With nested scrolling off over a nested-scrollable target, dy
                                // keeps its size but takes the sign of the pull: while pulling
                                // down, dy 6 becomes -6.
                                dy = Math.abs(dy) * ((isPullingDown ? -1 : 1));
                            }
                            // 予以childView消耗的偏移
                            refreshLayout.dispatchPreScroll(dy , scrollConsumed);
                            // 传递给布局的dy
                            int mDy = dy;
                            // 处理childView未消耗的偏移
                            if (refreshLayout.parentScrollConsumed[1] < Math.abs(dy)) {
                                mDy = dy;
                            } else {
                                mDy = 0;
                            }
                            // 修正二次消耗的dy;
                            refreshLayout.dispatchScroll(mDy - (scrollConsumed[1] - consumedDelta));
                            consumedDelta = scrollConsumed[1];

                            if (!refreshLayout.nestedScrollEnabled) {
                                // The shift applies before the event is forwarded at the end of
                                // onTouchEvent.
                                event.offsetLocation(0 , scrollConsumed[1]);
                            }
                        }
                    }

                }
                wasIntercepted = isIntercepted;
                break;
            }
            // If the lifted finger was active, another pointer takes over, and lastY is read from
            // that pointer's index in this event, which still contains the lifting pointer.
            case MotionEvent.ACTION_POINTER_UP: {
                handlePointerUp(event);
                final int index = event.findPointerIndex(activePointerId);
                lastY = (int) event.getY(index);
                // 关联childView
                cancelNestedTouch(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                direction = 0;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Speed is taken as a magnitude and signed by the pull: pulling down at 3000 px/s
                // gives velocityY 3000 and startFling(-3000). A fling needs a vertical drag over a
                // target that is not nested-scrollable and a speed above minFlingVelocity.
                float velocityY = (isPullingDown ? 1 : -1) * Math.abs(velocityTracker.getYVelocity(activePointerId));
                if (!(refreshLayout.isTargetNestedScrollable() || !isVerticalDragging) && Math.abs(velocityY) > minFlingVelocity) {
                    refreshLayout.startFling(-(int) velocityY);
                }
                recycleVelocityTracker();
                // 关联childView
                dispatchEndTouch(event);
            }
            // 继续执行重置
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP falls through to here, so both end paths call onTouchEnd and clear the
                // drag and scroll bookkeeping. hasMoved and isIntercepted are reset only on the
                // next ACTION_DOWN.
                refreshLayout.onTouchEnd();
                // 重置
                downSent = cancelSent = false;
                isHorizontalDragging = isVerticalDragging = false;
                lastRefreshOffset = 0;
                consumedDelta = 0;
                scrollConsumed[1] = 0;
                activePointerId = -1;
                direction = 0;
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        return refreshLayout.superDispatchTouchEvent(event);
    }

    /**
     * Copies the event with a new action for synthetic CANCEL or DOWN dispatch, leaving the
     * original unchanged.
     */
    public final MotionEvent obtainEvent(MotionEvent event , int action) {
        final MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(action);
        return cancelEvent;
    }

    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Lifting index 0 promotes index 1, and lifting any other index promotes index 0. The tracker
     * is cleared so velocity from the lifted finger is not reused.
     */
    public final void handlePointerUp(MotionEvent event) {
        final int actionIndex = event.getActionIndex();
        if (event.getPointerId(actionIndex) == activePointerId) {
            final int newIndex = actionIndex == 0 ? 1 : 0;
            lastY = (int) event.getY(newIndex);
            activePointerId = event.getPointerId(newIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * Called once, when a vertical drag starts. A CANCEL is sent at once when dy and moveDistance
     * share a sign, e.g. dy 5 with moveDistance 20. Otherwise only a gesture already marked
     * horizontal can cancel, and not when moveDistance is 0 and the target can scroll in dy's
     * direction.
     */
    public final void dispatchCancelIfNeeded(MotionEvent event, int dy) {
        if (refreshLayout.isTargetNestedScrollable() && refreshLayout.nestedScrollEnabled) {
            return;
        }

        if ((dy <= 0 || refreshLayout.moveDistance <= 0) && (dy >= 0 || refreshLayout.moveDistance >= 0)) {
            if (!isHorizontalDragging) {
                return;
            }
            if (refreshLayout.moveDistance == 0
                    && (refreshLayout.canTargetScrollUp() || dy >= 0)
                    && (refreshLayout.canTargetScrollDown() || dy <= 0)) {
                return;
            }
        }
        cancelSent = true;
        refreshLayout.superDispatchTouchEvent(obtainEvent(event , MotionEvent.ACTION_CANCEL));
    }

    /**
     * After a cancel, a DOWN copy is resent at most once per gesture, when this dy carries
     * moveDistance across zero: moveDistance 4 with dy 6 gives -2, so a DOWN is sent.
     */
    public final void dispatchDownIfNeeded(MotionEvent event, int dy) {
        if (refreshLayout.isTargetNestedScrollable() && refreshLayout.nestedScrollEnabled) {
            return;
        }

        if (cancelSent && !downSent) {
            if ((dy > 0 && refreshLayout.moveDistance > 0 && refreshLayout.moveDistance - dy < 0)
                    || (dy < 0 && refreshLayout.moveDistance < 0 && refreshLayout.moveDistance - dy > 0)) {
                downSent = true;
                refreshLayout.superDispatchTouchEvent(obtainEvent(event , MotionEvent.ACTION_DOWN));
            }
        }
    }

    /**
     * On a new pointer, the consumption counters are cleared once the offset has moved and
     * returned to zero with nested scrolling off, so the next dispatchScroll correction starts
     * from zero.
     */
    public final void resetScrollState() {
        if (!refreshLayout.nestedScrollEnabled && hasMoved && refreshLayout.moveDistance == 0) {
            scrollConsumed[1] = 0;
            consumedDelta = 0;
        }
    }

    /**
     * Under the same condition as resetScrollState, and with nonzero child consumption, a CANCEL
     * copy goes through superDispatchTouchEvent when a finger lifts.
     */
    public final void cancelNestedTouch(MotionEvent event) {
        if (!refreshLayout.nestedScrollEnabled && hasMoved && refreshLayout.moveDistance == 0) {
            if (scrollConsumed[1] != 0) {
                refreshLayout.superDispatchTouchEvent(obtainEvent(event , MotionEvent.ACTION_CANCEL));
            }
        }
    }

    /**
     * After a vertical drag that changed the offset, CANCEL copies go to each direct child of a
     * scrollable ViewGroup target. When the target can scroll neither way, the copy goes through
     * superDispatchTouchEvent instead.
     */
    public final void dispatchEndTouch(MotionEvent event) {
        if ((refreshLayout.isTargetNestedScrollable() && refreshLayout.nestedScrollEnabled)) {
            return;
        }
        /**
         * 拖拽且刷新偏移变化过时发送Cancel事件
         */
        if (isVerticalDragging && hasMoved) {
                if (refreshLayout.canTargetScrollDown() || refreshLayout.canTargetScrollUp()) {
                    if (refreshLayout.targetView instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) refreshLayout.targetView;
                        for (int i = 0 ; i < vg.getChildCount() ; i ++) {
                            vg.getChildAt(i).dispatchTouchEvent(obtainEvent(event , MotionEvent.ACTION_CANCEL));
                        }
                    }
                } else {
                    refreshLayout.superDispatchTouchEvent(obtainEvent(event , MotionEvent.ACTION_CANCEL));
                }
        }
    }

    /**
     * Nulling the field lets ensureVelocityTracker obtain a fresh tracker on the next event.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

}
