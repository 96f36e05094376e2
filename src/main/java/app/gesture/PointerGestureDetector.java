/*
 * Follows one pointer through multi-touch events so that GestureBase reads its coordinates through
 * getX and getY from that pointer's index. onTouchEvent first updates the tracked pointer id from
 * the action. It then recomputes pointerIndex and only after that hands the event to the base
 * class.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import app.TouchCompat;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerGestureDetector extends GestureBase {
    /**
     * Holds the id of the tracked pointer; -1 means no pointer is tracked, which is the state
     * before the first down and after an up or cancel.
     */
    public int pointerId = -1;
    /**
     * Holds the index of the tracked pointer within the current event; it is recomputed on every
     * event because indexes can shift when pointers are added or removed.
     */
    public int pointerIndex = 0;

    public PointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public float getX(MotionEvent e) {
        // If the indexed read throws, for example because the index does not fit this event, the
        // primary pointer's coordinate is used instead.
        try {
            return e.getX(pointerIndex);
        } catch (Exception e2) {
            return e.getX();
        }
    }

    @Override
    public float getY(MotionEvent e) {
        // Same fallback as getX, so both coordinates come from the same pointer whenever the index
        // is valid.
        try {
            return e.getY(pointerIndex);
        } catch (Exception e2) {
            return e.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // On a first touch the pointer at index 0 becomes the tracked one.
                pointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The tracked pointer was lifted: continue with another one
                final int pointerIndex = TouchCompat.getActionIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                // Only a lift of the tracked pointer changes the tracking; lifting any other
                // pointer leaves it as it is.
                if (pointerId == this.pointerId) {
                    // The replacement is the other of the first two indexes. With pointers at
                    // indexes 0 and 1, lifting index 0 picks index 1, and lifting index 1 picks
                    // index 0.
                    final int pIndex = (pointerIndex == 0) ? 1 : 0;
                    this.pointerId = ev.getPointerId(pIndex);
                    // Resets the last position to the replacement pointer, so later movement is
                    // measured from where that finger is.
                    lastX = ev.getX(pIndex);
                    lastY = ev.getY(pIndex);
                }
                break;
        }
        // When no pointer is tracked, id 0 is looked up instead. If the id is absent,
        // findPointerIndex returns -1, and getX and getY then rely on their fallback.
        pointerIndex = ev.findPointerIndex(pointerId != -1 ? pointerId : 0);
        return super.onTouchEvent(ev);
    }
}
