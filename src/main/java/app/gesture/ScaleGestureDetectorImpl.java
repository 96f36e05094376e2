/*
 * Adds pinch handling on top of single-pointer tracking. A platform ScaleGestureDetector, wired to
 * a ScaleListener built around this object, sees each touch event before the inherited pointer
 * tracking and the base handling do. isInProgress reports that detector's own state.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleGestureDetectorImpl extends PointerGestureDetector {
    public final ScaleGestureDetector scaleDetector;

    public ScaleGestureDetectorImpl(Context context) {
        super(context);
        ScaleListener listener = new ScaleListener(this);
        this.scaleDetector = new ScaleGestureDetector(context, listener);
    }

    @Override
    public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector's result is ignored; the method's return value comes only from the
        // pointer-tracking path.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
