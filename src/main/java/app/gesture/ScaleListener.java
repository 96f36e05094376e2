package app.gesture;

import android.view.ScaleGestureDetector;

/**
 * Hands each step of a pinch to the detector's listener: the step's scale factor and its focus.
 */
public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final ScaleGestureDetectorImpl detector;

    public ScaleListener(ScaleGestureDetectorImpl detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scale) {
        detector.listener.onScale(scale.getScaleFactor(), scale.getFocusX(), scale.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scale) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scale) {
    }
}
