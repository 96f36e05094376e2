package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The one-pointer detector that the others extend: a drag once the touch has moved past the
 * system's touch slop, and a fling when a drag ends faster than the minimum fling velocity.
 */
public class GestureBase implements GestureDetector2 {
    public final float touchSlop;
    public final float minimumVelocity;
    public GestureListener listener;
    public VelocityTracker velocityTracker;
    public boolean scrolling;
    public float lastX;
    public float lastY;

    public GestureBase(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public float getX(MotionEvent e) {
        return e.getX();
    }

    public float getY(MotionEvent e) {
        return e.getY();
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public boolean isInProgress() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastX = getX(ev);
                lastY = getY(ev);
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getX(ev);
                float y = getY(ev);
                if (!scrolling) {
                    scrolling = Math.hypot(x - lastX, y - lastY) >= touchSlop;
                }
                if (scrolling) {
                    listener.onDrag(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrolling && velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
                        listener.onFling(lastX, lastY, vx, vy);
                    }
                }
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycle();
                break;
        }
        return true;
    }

    private void recycle() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
