/*
 * Tracks two touch pointers across a gesture and calls a listener as they move. ACTION_DOWN and
 * ACTION_POINTER_DOWN store pointer indexes and start positions, reset the angle and mark a first
 * touch. Each later ACTION_MOVE with both indexes set calls the listener and saves the current
 * positions for the next move. Every MotionEvent of the gesture must reach onTouchEvent in order.
 */
package app.web.gesture;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class RotationDetector {
    public interface OnRotationListener {
        boolean onRotation(RotationDetector rotationDetector);
    }
    public OnRotationListener listener;

    /**
     * Hold indexes from findPointerIndex, passed straight to getX(int) and getY(int); -1 means not
     * tracked, and moves are ignored until both are set.
     */
    public int pointerId1;
    public int pointerId2;
    public float currentX;
    public float currentY;
    public float previousX;
    public float previousY;
    public float angle;

    /**
     * Set by each down event so the next move reports angle 0 instead of comparing with older
     * positions.
     */
    public boolean firstTouch;

    public RotationDetector(OnRotationListener listener) {
        this.listener = listener;
        pointerId1 = -1;
        pointerId2 = -1;
    }

    public final float angleBetweenPoints(float fX, float fY, float sX, float sY,
                                     float nfX, float nfY, float nsX, float nsY) {
        // angle1 is the angle between the first touch points
        float angle1 = (float) Math.atan2((fY - sY), (fX - sX));
        angle1 = (float) Math.toDegrees(angle1);
        // angle2 is the angle between the current (moving) touch points
        float angle2 = (float) Math.atan2((nfY - nsY), (nfX - nsX));
        angle2 = (float) Math.toDegrees(angle2);
        float angle3 = deltaAngle(angle1, angle2);
        return angle3;
    }

    public final float deltaAngle(float angle1, float angle2) {
        // Keeps the result within -180 to 180: angle1 170 and angle2 -170 give -340, then +360
        // gives 20. Also stores it in the angle field.
        angle = angle2 % 360 - angle1 % 360;
        if (angle < -180.f) angle += 360.0f;
        else if (angle > 180.f) angle -= 360.0f;
        return angle;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {

        int action = event.getActionMasked();

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                currentX = event.getX();
                currentY = event.getY();

                int id = event.getPointerId(0);

                pointerId1 = event.findPointerIndex(id);

                angle = 0.f;
                firstTouch = true;
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                previousX = event.getX();
                previousY = event.getY();

                // pointer that just went down
                int index = event.getActionIndex();
                int id = event.getPointerId(index);

                pointerId2 = event.findPointerIndex(id);

                angle = 0.f;
                firstTouch = true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (pointerId1 != -1 && pointerId2 != -1
                        && event.getPointerCount() > pointerId2) {
                    float nfX, nfY, nsX, nsY;
                    nfX = event.getX(pointerId1);
                    nfY = event.getY(pointerId1);
                    nsX = event.getX(pointerId2);
                    nsY = event.getY(pointerId2);

                    if (firstTouch) {
                        angle = 0;
                        firstTouch = false;
                    } else {
                        float angle = angleBetweenPoints(previousX, previousY,
                                currentX, currentY, nsX, nsY, nfX, nfY);
                    }

                    // Called on every qualifying move, including the first, which reports 0.
                    if (listener != null) {
                        listener.onRotation(this);
                    }
                    // These become the reference positions for the next move.
                    previousX = nsX;
                    previousY = nsY;
                    currentX = nfX;
                    currentY = nfY;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                // Only the first index is cleared here; any secondary pointer lifting clears the
                // second, so moves stop until another pointer goes down.
                pointerId1 = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                pointerId2 = -1;
                break;
            }
        }
        // Every event is reported as handled.
        return true;
    }
}
