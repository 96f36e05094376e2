/*
 * Static helpers that decide, for a touch point, whether the view under the finger can still
 * scroll. Each of the three recursive methods first tests the target itself. If that does not
 * settle it, the method finds the visible child holding the point through isTouchInChild, shifts a
 * copy of the event into that child's coordinates and recurses. canScrollUp checks direction 1 and
 * canScrollDown direction -1, using canScrollVertically from API 14 on and list positions or
 * scrollY below it.
 */
package app.refresh.appbar;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public abstract class ScrollTouchHelper
{


    /**
     * 目标可见、不能再向底部方向滚动但能向顶部方向滚动时返回 true；
     * 否则在触点所在的子 View 中递归判断
     * @param target 要判断的 View
     * @param ev     触摸事件，坐标相对 target
     * @return 判断结果
     */
    public static boolean dispatchTouchUp(View target, MotionEvent ev) {
        // Only a visible target decides for itself; otherwise the check passes to the touched child.
        if (!canScrollUp(target) && canScrollDown(target) && target.getVisibility() == View.VISIBLE)
            return true;
        // A leaf view or a null event ends the search with false.
        if (target instanceof ViewGroup && ev != null) {
            ViewGroup group = (ViewGroup) target;
            float x = ev.getX();
            float y = ev.getY();
            int count = group.getChildCount();
            PointF offset = new PointF();
            // Children are searched from index 0, so the lowest-index hit wins;
            // dispatchTouchScroll searches in the other direction.
            for (int idx = 0; idx < count; idx++) {
                View child = group.getChildAt(idx);
                if (isTouchInChild(group, child, x, y, offset)) {
                    // The event is copied so the offset changes only the child's copy, not the
                    // caller's event.
                    MotionEvent newEvent = MotionEvent.obtain(ev);
                    newEvent.offsetLocation(offset.x, offset.y);
                    return dispatchTouchUp(child, newEvent);
                }
            }
        }
        return false;
    }

    /**
     * 判断内容是否还能向底部方向滚动（canScrollVertically(1)）
     * @param target 要判断的 View
     * @return true 还能向底部方向滚动
     */
    public static boolean canScrollUp(View target) {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                // Below API 14, a list counts as scrollable toward the bottom when it has children
                // and either its last visible position is below childCount - 1 or its last child's
                // bottom is greater than its bottom padding.
                return absListView.getChildCount() > 0
                                    && (absListView.getLastVisiblePosition() < absListView.getChildCount() - 1
                        || absListView.getChildAt(absListView.getChildCount() - 1).getBottom() > absListView.getPaddingBottom());
            } else {
                // Other views fall back to a negative scrollY.
                return target.getScrollY() < 0;
            }
        } else {
            return target.canScrollVertically(1);
        }
    }

    /**
     * 目标可见且能向顶部方向滚动时返回 false；
     * 否则在触点所在的子 View 中从最上层开始递归判断，找不到时返回 true
     * @param target 要判断的 View
     * @param ev     触摸事件，坐标相对 target
     * @return 判断结果
     */
    public static boolean dispatchTouchScroll(View target, MotionEvent ev) {
        // Visibility 0 is View.VISIBLE. A visible target that can scroll toward the top ends the
        // search with false.
        if (canScrollDown(target) && target.getVisibility() == 0)
            return false;
        if (target instanceof ViewGroup && ev != null) {
            ViewGroup group = (ViewGroup) target;
            float x = ev.getX();
            float y = ev.getY();
            int count = group.getChildCount();
            PointF offset = new PointF();
            // Counts down from count and reads idx - 1, so the highest-index child is tested
            // first.
            for (int idx = count; idx > 0; idx--) {
                View child = group.getChildAt(idx - 1);
                if (isTouchInChild(group, child, x, y, offset)) {
                    MotionEvent newEvent = MotionEvent.obtain(ev);
                    newEvent.offsetLocation(offset.x, offset.y);
                    return dispatchTouchScroll(child, newEvent);
                }
            }
        }
        // Unlike the other two methods, an unresolved search returns true.
        return true;
    }

    /**
     * 目标可见且还能向底部方向滚动时返回 true；否则在触点所在的子 View 中递归判断
     * @param target 要判断的 View
     * @param ev     触摸事件，坐标相对 target
     * @return 判断结果
     */
    public static boolean canTouchTargetScrollUp(View target, MotionEvent ev) {
        // A visible target that can still scroll toward the bottom settles the answer as true.
        if (canScrollUp(target) && target.getVisibility() == 0)
            return true;
        if (target instanceof ViewGroup && ev != null) {
            ViewGroup group = (ViewGroup) target;
            float x = ev.getX();
            float y = ev.getY();
            int count = group.getChildCount();
            PointF offset = new PointF();
            for (int idx = 0; idx < count; idx++) {
                View child = group.getChildAt(idx);
                if (isTouchInChild(group, child, x, y, offset)) {
                    MotionEvent newEvent = MotionEvent.obtain(ev);
                    newEvent.offsetLocation(offset.x, offset.y);
                    return canTouchTargetScrollUp(child, newEvent);
                }
            }
        }
        return false;
    }


    /**
     * 判断内容是否还能向顶部方向滚动（canScrollVertically(-1)）
     * @param target 要判断的 View
     * @return true 还能向顶部方向滚动
     */
    public static boolean canScrollDown(View target) {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                // Scrollable toward the top when the first visible position is past 0 or the first
                // child's top is above the top padding.
                return absListView.getChildCount() > 0
                                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                // Other views below API 14 use a positive scrollY.
                return target.getScrollY() > 0;
            }
        } else {
            return target.canScrollVertically(-1);
        }
    }


    /**
     * 判断容器坐标系中的点是否落在可见的子 View 内；命中时把换算到子 View 坐标的偏移写入 retOffset
     */
    public static boolean isTouchInChild(ViewGroup container,
                                          View child,
                                          float x,
                                          float y,
                                          PointF retOffset) {
        // INVISIBLE and GONE children are never hit.
        if (child.getVisibility() != View.VISIBLE)
            return false;
        // An array lets offsetTouchPoint shift both coordinates in place.
        float[] point = { x, y };
        offsetTouchPoint(container, child, point);
        boolean inView = isPointInView(child, point[0], point[1], 0);
        // retOffset is the shift from container to child coordinates. For example, container
        // scrollY 50, child top 200 and y 300 give a child y of 150 and an offset of -150.
        if (inView && retOffset != null)
            retOffset.set(point[0] - x, point[1] - y);
        return inView;
    }


    /**
     * 判断点是否在 View 的范围内，四周各放宽 slop
     */
    public static boolean isPointInView(View child, float x, float y, float slop) {
        float leftEdge = -slop;
        float topEdge = -slop;
        float rightEdge = child.getWidth() + slop;
        float bottomEdge = child.getHeight() + slop;
        // The right and bottom edges are exclusive: with slop 0 and width 100, x 99.9 is inside
        // and x 100 is not.
        return x >= leftEdge && y >= topEdge && x < rightEdge && y < bottomEdge;
    }


    /**
     * 把容器坐标换算为子 View 坐标
     */
    public static void offsetTouchPoint(ViewGroup container,
                                         View child,
                                         float[] points) {
        // Adding the container's scroll and subtracting the child's left and top converts to child
        // coordinates; with scrollX 0 and left 40, x 100 becomes 60.
        points[0] += container.getScrollX() - child.getLeft();
        points[1] += container.getScrollY() - child.getTop();
    }


}
