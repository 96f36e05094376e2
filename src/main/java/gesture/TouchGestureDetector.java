/*
 * Turns raw MotionEvents into filtered single-pointer down, move and up callbacks on a
 * TouchGestureListener, which by default forwards them to the target. lastPoint holds the last
 * reported position and is the reference for the move threshold, so moves are reported only after
 * a down or up has set it. The zoom and slip subclasses run their own checks first and hand the
 * remaining events here.
 */
package gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TouchGestureDetector<T extends TouchGestureTarget> implements TouchListener {
    public T target;

    public PointF lastPoint;

    public TouchGestureListener listener;

    /**
     * Leaves target null, so the default listener methods do nothing unless the listener overrides
     * them.
     */
    public TouchGestureDetector(TouchGestureListener listener) {
        this.listener = listener;
    }

    public TouchGestureDetector(T target) {
        this.target = target;
        if (target != null)
            this.listener = target.getOnTouchGestureListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int eventCode = action & 255;
        switch (eventCode) {
            case 0:
                if (event.getPointerCount() == 1) {
                    this.lastPoint = new PointF(event.getX(), event.getY());

                    if (listener != null) {
                        this.listener.onTouchDown(target, event);
                    }
                }
                break;
            case 1:
                if (event.getPointerCount() == 1) {
                    this.lastPoint = new PointF(event.getX(), event.getY());

                    if (listener != null) {
                        this.listener.onTouchUp(this.target, event);
                    }
                }
                break;
            case 2:
                if ((event.getPointerCount() == 1) && (this.lastPoint != null)) {
                    float offsetX = Math.abs(event.getX() - this.lastPoint.x);
                    float offsetY = Math.abs(event.getY() - this.lastPoint.y);
                    // Moves are filtered at 6 px on either axis. With lastPoint at (10,10), an
                    // event at (14,17) passes on y (7 > 6) and becomes the new reference, while
                    // (14,15) is dropped.
                    if ((offsetX > 6.0F) || (offsetY > 6.0F)) {
                        this.lastPoint = new PointF(event.getX(), event.getY());

                        if (this.listener != null) {
                            this.listener.onTouchMove(this.target, event);
                        }
                    }
                }
                break;
        }

        // Returns true for every event, including actions this switch ignores, so the detector
        // claims all of them.
        return true;
    }

    public void setOnTouchGestureListener(TouchGestureListener listener) {
        this.listener = listener;
    }
}
