package app;

import android.view.MotionEvent;

/**
 * Touch event helpers.
 */
public final class TouchCompat {

    private TouchCompat() {
    }

    /** The index of the pointer that an ACTION_POINTER_DOWN or ACTION_POINTER_UP action names. */
    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
