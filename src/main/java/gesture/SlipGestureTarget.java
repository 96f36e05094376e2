/*
 * Zoom target that also reacts to two-finger slips and supplies the listener that
 * SlipGestureDetector binds at construction.
 */
package gesture;

public interface SlipGestureTarget extends ZoomGestureTarget {
	void onSlipRight();

	void onSlipLeft();

	SlipGestureListener getOnSlipGestureListener();
}
