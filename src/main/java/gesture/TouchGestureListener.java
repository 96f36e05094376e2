/*
 * Default touch handler: it turns each event into a PointF of its primary x and y and passes it to
 * the matching target method. It does nothing for a null target, and the detector calls it only
 * after its own filtering.
 */
package gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TouchGestureListener {

	public void onTouchMove(TouchGestureTarget target, MotionEvent event) {
		if (target != null) {
			target.onTouchMove(new PointF(event.getX(), event.getY()));
		}
	}

	public void onTouchUp(TouchGestureTarget target, MotionEvent event) {
		if (target != null) {
			target.onTouchUp(new PointF(event.getX(), event.getY()));
		}

	}

	public void onTouchDown(TouchGestureTarget target, MotionEvent event) {
		if (target != null) {
			target.onTouchDown(new PointF(event.getX(), event.getY()));
		}
	}

}
