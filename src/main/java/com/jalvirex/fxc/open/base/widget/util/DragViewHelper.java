/*
 * Lets a touch drag a view around inside a fixed rectangle of its parent. It is configured through
 * a fluent chain: create(), then from() and dragArea(), optionally setListener() and setEnable(),
 * and finally build(), which installs the helper as the view's touch listener. onTouch measures
 * each move against the point where the finger went down and moves the view with layout(). It
 * clamps the view's edges to the drag area and reports the drag state to the listener.
 */
package com.jalvirex.fxc.open.base.widget.util;

import android.view.MotionEvent;
import android.view.View;

public class DragViewHelper implements View.OnTouchListener {
    private View targetView;
    private DragViewListener listener;

    /**
     * Touch point of the last ACTION_DOWN, in the view's own coordinates; because the view follows
     * the finger, each move's offset from this point is the step still to apply.
     */
    private float downX;
    private float downY;

    /**
     * Bounds in pixels that the view's edges are clamped to, measured from the parent's top-left
     * because layout() takes parent coordinates.
     */
    private int areaWidth;
    private int areaHeight;

    private boolean enable = true;
    private boolean isDrag = false;

    private DragViewHelper() {
    }

    public static DragViewHelper create() {
        return new DragViewHelper();
    }

    private int getViewHeight(){
        return targetView.getMeasuredHeight();
    }


    private float getViewLeft(){
        return targetView.getLeft();
    }


    private float getViewTop(){
        return targetView.getTop();
    }

    private int getViewWidth(){
        return targetView.getMeasuredWidth();
    }


    private void notifyDragState(boolean isDrag) {
        if (listener != null) listener.onDragChanged(isDrag);
    }

    /**
     * Must be called last: it checks what from() and dragArea() set, and only then attaches the
     * listener, so the view does not drag before this.
     */
    public DragViewHelper build() {
        if (targetView == null) {
            throw new NullPointerException("targetView is null");
        }

        if (areaWidth <= 0 || areaHeight <= 0) {
            throw new IllegalArgumentException("areaWidth and areaHeight mast be > 0");
        }

        targetView.setOnTouchListener(this);

        return this;
    }

    public DragViewHelper dragArea(int width, int height) {
        this.areaWidth = width;
        this.areaHeight = height;
        return this;
    }

    public DragViewHelper from(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public boolean isDrag() {
        return isDrag;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isEnable() == false) {
            return false;
        }

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                notifyDragState(false);
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                // Moves of 10 px or less on both axes are ignored until a drag starts, so small
                // jitter in a tap does not move the view; once dragging, every move applies and
                // notifyDragState(true) fires again on each one.
                if (isDrag || Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                    int viewWidth = getViewWidth();
                    int viewHeight = getViewHeight();
                    isDrag = true;
                    notifyDragState(true);

                    int l = (int) (getViewLeft() + deltaX);
                    int r = l + viewWidth;
                    int t = (int) (getViewTop() + deltaY);
                    int b = t + viewHeight;

                    // Clamping keeps the size fixed: with areaWidth 1080, width 200, left 950 and
                    // deltaX 20, r becomes 1170, so r is set to 1080 and l to 880.
                    if (l < 0) {
                        l = 0;
                        r = 0 + viewWidth;
                    } else if (r > areaWidth) {
                        r = areaWidth;
                        l = areaWidth - viewWidth;
                    }

                    if (t < 0) {
                        t = 0;
                        b = 0 + viewHeight;
                    } else if (b > areaHeight) {
                        b = areaHeight;
                        t = areaHeight - viewHeight;
                    }

                    // layout() places the view directly, so a later layout pass of the parent can
                    // put it back where its layout params say.
                    targetView.layout(l, t, r, b);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both end the drag and report false, so the listener sees the
                // drag end even when the gesture is taken away.
                targetView.setPressed(false);
                isDrag = false;
                notifyDragState(false);
                break;
        }
        // Returning true consumes every event while enabled, so the view's own touch handling,
        // such as clicks, does not run.
        return true;
    }

    public DragViewHelper setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public DragViewHelper setListener(DragViewListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DragViewListener {
        void onDragChanged(boolean isDrag);
    }
}
