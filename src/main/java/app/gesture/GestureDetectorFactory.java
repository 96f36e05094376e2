/*
 * Builds the gesture detector for the running platform level and attaches the listener to it.
 * Below ECLAIR it uses GestureBase, from ECLAIR up to FROYO it uses PointerGestureDetector, and
 * from FROYO on it uses ScaleGestureDetectorImpl.
 */
package app.gesture;

import android.content.Context;
import android.os.Build;

public abstract class GestureDetectorFactory {
    public static GestureDetector2 create(Context context, GestureListener listeners) {
        GestureDetector2 detector;
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.ECLAIR) {
            detector = new GestureBase(context);
        } else if (sdk < Build.VERSION_CODES.FROYO) {
            detector = new PointerGestureDetector(context);
        } else {
            detector = new ScaleGestureDetectorImpl(context);
        }
        // The listener is set before the detector is returned, so callers never receive a detector
        // without one.
        detector.setOnGestureListener(listeners);
        return detector;
    }
}
