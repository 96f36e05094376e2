/*
 * Receiver of the filtered single-pointer down, move and up points, and the source of the listener
 * its detector uses.
 */
package gesture;

import android.graphics.PointF;

public interface TouchGestureTarget {

	void onTouchMove(PointF point);

	void onTouchUp(PointF point);

	void onTouchDown(PointF lastPoint);

	TouchGestureListener getOnTouchGestureListener();
}
