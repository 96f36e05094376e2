/*
 * Turns two-finger touch events into rotation steps. When a pointer goes down or up with exactly
 * two pointers, it records the slope of the line through pointers 0 and 1. On each move with two
 * or more pointers, it converts the old and new slopes to angles with atan and reports the
 * difference in degrees, with the two pointers' midpoint, to the listener. The new slope then
 * becomes the baseline for the next move.
 */
package picker.gesture;

import android.view.MotionEvent;

public class RotateGestureDetector {
     public float prevSlope, slope;
     public float x1, y1, x2, y2;
     public OnRotateListener listener; // The listener that acts on the detected gesture

     public RotateGestureDetector(OnRotateListener listener) {
          this.listener = listener;
     }

     public final float calculateSlope(MotionEvent e) {
          // slope of the line through the first two pointers
          x1 = e.getX(0);
          y1 = e.getY(0);
          x2 = e.getX(1);
          y2 = e.getY(1);
          return (y2 - y1) / (x2 - x1);
     }

    public void onTouchEvent(MotionEvent e) {
         switch (e.getActionMasked()) {
              // Two fingers
              case MotionEvent.ACTION_POINTER_DOWN:
              case MotionEvent.ACTION_POINTER_UP:
                   if (e.getPointerCount() == 2) {
                        prevSlope = calculateSlope(e);
                   }
                   break;
              case MotionEvent.ACTION_MOVE:
                   if (e.getPointerCount() > 1) {
                        slope = calculateSlope(e);
                        // atan keeps each angle within -90..90 degrees. For example, slopes of 1
                        // and then -1 give -45 - 45 = -90. Changes larger than 120 degrees, which
                        // occur when the line passes vertical, are not reported.
                        double swipeAngle = Math.toDegrees(Math
                                .atan(slope))
                                - Math.toDegrees(Math.atan(prevSlope));
                        // an event triggered by finger angle change
                        if (Math.abs(swipeAngle) <= 120) {
                             listener.onRotate((float) swipeAngle, (x2 + x1) / 2F, (y2 + y1) / 2F);
                        }
                        prevSlope = slope;
                   }
                   break;
         }

    }

     public interface OnRotateListener {
         void onRotate(float angle, float focusX, float focusY); // Rotate callback
     }
}
