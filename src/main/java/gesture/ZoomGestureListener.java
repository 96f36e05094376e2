/*
 * Default zoom handler: it calls the target's zoom-in or zoom-out method and skips a null target.
 * The MotionEvent is passed along but not read.
 */
package gesture;

import android.view.MotionEvent;

public class ZoomGestureListener {

	public void onZoomIn(ZoomGestureTarget target, MotionEvent event) {
		if (null != target) {
			target.onZoomIn();
		}
	}

	public void onZoomOut(ZoomGestureTarget target, MotionEvent event) {
		if (null != target) {
			target.onZoomOut();
		}
	}

}
