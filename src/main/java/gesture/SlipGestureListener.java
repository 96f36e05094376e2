/*
 * Default slip handler: it forwards each slip to the target's own method and skips a null target.
 * The MotionEvent is passed in but never read.
 */
package gesture;

import android.view.MotionEvent;

public class SlipGestureListener {

	public void onSlipRight(SlipGestureTarget target, MotionEvent event) {
		if (target != null)
			target.onSlipRight();
	}

	public void onSlipLeft(SlipGestureTarget target, MotionEvent event) {
		if (target != null)
			target.onSlipLeft();
	}

}
