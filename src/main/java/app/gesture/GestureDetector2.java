/*
 * Declares a touch-event consumer that reports to a GestureListener and answers two state queries.
 */
package app.gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {
    void setOnGestureListener(GestureListener listener);

    boolean onTouchEvent(MotionEvent ev);

    boolean isScrolling();

    boolean isInProgress();
}
