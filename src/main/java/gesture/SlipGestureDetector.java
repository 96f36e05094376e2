/*
 * Adds two-finger horizontal slips on top of pinch detection. On each move with two pointers down,
 * it compares both pointers' x with the positions saved at the last handled move. If both moved
 * the same way it fires a slip callback; if they moved opposite ways it falls back to the zoom
 * test. Up events, moves without two pointers and other actions go on to ZoomGestureDetector.
 */
package gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

public class SlipGestureDetector<T extends SlipGestureTarget>
        extends ZoomGestureDetector<ZoomGestureTarget> {
    public SlipGestureListener slipListener;

    public PointF firstPoint;

    public PointF secondPoint;

    public SlipGestureDetector(SlipGestureTarget target) {
        super(target);
        if (target != null) {
            this.slipListener = target.getOnSlipGestureListener();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int eventCode = action & 255;

        switch (eventCode) {
            case 1:
                firstPoint = null;
                secondPoint = null;
                break;
            case 2:
                if (this.pointerState == 2) {
                    this.currentSpan = getSpan(event);
                    if (this.currentSpan > 5.0F) {
                        // both pointers moved the same horizontal way: slip; otherwise check for zoom
                        if (firstPoint.x >= event.getX(0) && secondPoint.x >= event.getX(1)) {
                            // Leftward or unchanged x on both pointers lands here. With first at x
                            // 100 and second at 300, moving to 90 and 280 reports onSlipRight.
                            // Equal x on both also matches this branch first.
                            if (slipListener != null) {
                                this.slipListener.onSlipRight((SlipGestureTarget) this.target, event);
                            }
                        } else if (firstPoint.x <= event.getX(0) && secondPoint.x <= event.getX(1)) {
                            if (slipListener != null) {
                                this.slipListener.onSlipLeft((SlipGestureTarget) this.target, event);
                            }
                        } else if (Math.abs(this.currentSpan - this.previousSpan) > 5.0F) {
                            if (null != this.zoomListener) {
                                if (this.currentSpan > this.previousSpan) {
                                    this.zoomListener.onZoomIn((ZoomGestureTarget) this.target, event);
                                } else {
                                    this.zoomListener.onZoomOut((ZoomGestureTarget) this.target, event);
                                }
                            }

                            this.previousSpan = this.currentSpan;
                        }

                        // Saved after every move with a span above 5 px, whichever branch ran, so
                        // each comparison covers only the latest step.
                        this.firstPoint = new PointF(event.getX(0), event.getY(0));
                        this.secondPoint = new PointF(event.getX(1), event.getY(1));
                        return true;
                    }
                }
                break;
            case 5:
            case 6:
                // A lifting pointer clears the saved points and then re-measures the span. This
                // event returns here without reaching ZoomGestureDetector, so pointerState changes
                // only if the span exceeds 5 px.
                if (eventCode == 6) {
                    firstPoint = null;
                    secondPoint = null;
                }

                this.previousSpan = getSpan(event);
                if (this.previousSpan > 5.0F) {
                    this.pointerState = 2;
                    this.firstPoint = new PointF(event.getX(0), event.getY(0));
                    this.secondPoint = new PointF(event.getX(1), event.getY(1));
                }

                return true;
        }

        return super.onTouchEvent(event);
    }
}
