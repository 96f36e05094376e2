/*
 * Touch target that also zooms in and out and supplies the listener that ZoomGestureDetector binds
 * at construction.
 */
package gesture;

public interface ZoomGestureTarget extends TouchGestureTarget {
	void onZoomIn();

	void onZoomOut();

	ZoomGestureListener getOnZoomGestureListener();
}
