/*
 * Single entry point that each detector here implements; the boolean reports whether the event was
 * consumed.
 */
package gesture;

import android.view.MotionEvent;

public interface TouchListener {

	boolean onTouchEvent(MotionEvent e);
}
