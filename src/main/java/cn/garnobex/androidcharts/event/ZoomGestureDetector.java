package cn.garnobex.androidcharts.event;

import android.view.MotionEvent;

/**
 * Turns a two-finger pinch into zoom in / zoom out calls on the target's zoom listener. mode is 2
 * while two fingers are down and more than 5 px apart, else 0.
 */
public class ZoomGestureDetector<T extends IZoomable> implements IGestureDetector {

    protected IZoomable target;
    protected OnZoomGestureListener zoomListener;
    protected int mode;
    protected float previousDistance;
    protected float currentDistance;

    public ZoomGestureDetector(IZoomable target) {
        this.target = target;
        if (target != null) {
            zoomListener = target.getOnZoomGestureListener();
        }
    }

    /** Distance between the first two pointers, 0 with fewer than two. */
    protected float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                previousDistance = spacing(event);
                if (previousDistance > 5f) {
                    mode = 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {
                    currentDistance = spacing(event);
                    if (currentDistance > 5f && Math.abs(currentDistance - previousDistance) > 5f) {
                        if (zoomListener != null) {
                            if (currentDistance > previousDistance) {
                                zoomListener.onZoomIn(target, event);
                            } else {
                                zoomListener.onZoomOut(target, event);
                            }
                        }
                        previousDistance = currentDistance;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
