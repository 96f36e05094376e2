/*
 * Adds two-pointer pinch detection on top of the single-pointer handling in TouchGestureDetector.
 * pointerState tracks how many pointers are down, and previousSpan holds the pointer distance at
 * the last zoom callback. Moves while two pointers are down are consumed here and never reach the
 * single-pointer move logic; other events fall through to the parent.
 */
package gesture;

import android.view.MotionEvent;

public class ZoomGestureDetector<T extends ZoomGestureTarget> extends TouchGestureDetector<TouchGestureTarget> {
    public float previousSpan;
    public float currentSpan;
    public int pointerState = 0;// 0 all up
    // 1 one down
    // 2 both down
    public ZoomGestureListener zoomListener;

    public ZoomGestureDetector(ZoomGestureTarget target) {
        super(target);
        if (target != null) {
            this.zoomListener = target.getOnZoomGestureListener();
        }
    }

    /**
     * Straight-line distance between the first two pointers, or 0 with fewer than two. For
     * example, dx 3 and dy 4 give 5, which is still not enough to enter two-pointer mode.
     */
    public float getSpan(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount <= 1) {
            return 0.0F;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int eventCode = action & 255;
        switch (eventCode) {
            case 0:
                if (event.getPointerCount() == 1) {
                    this.pointerState = 1;
                }
                break;
            case 1:
            case 6:
                this.pointerState = 0;
                break;
            case 2:
                if (this.pointerState == 2) {
                    this.currentSpan = getSpan(event);
                    if (this.currentSpan > 5.0F) {
                        // previousSpan changes only when a callback fires, so slow pinches
                        // accumulate. Starting from 100, a span of 103 does nothing; a later 106
                        // reports zoom-in and becomes the new reference.
                        if (Math.abs(this.currentSpan - this.previousSpan) > 5.0F) {
                            if (null != this.zoomListener) {
                                if (this.currentSpan > this.previousSpan) {
                                    this.zoomListener.onZoomIn((ZoomGestureTarget) this.target, event);
                                } else {
                                    this.zoomListener.onZoomOut((ZoomGestureTarget) this.target, event);
                                }
                            }

                            this.previousSpan = this.currentSpan;
                        }
                    }
                    return true;
                }
                break;
            case 5:
                this.previousSpan = getSpan(event);
                // Two-pointer mode starts only when the pointers are more than 5 px apart; the
                // event is consumed either way and never reaches the parent.
                if (this.previousSpan > 5.0F) {
                    this.pointerState = 2;
                }

                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnZoomGestureListener(ZoomGestureListener listener) {
        this.zoomListener = listener;
    }
}
