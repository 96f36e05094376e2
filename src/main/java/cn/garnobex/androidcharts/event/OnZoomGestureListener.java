package cn.garnobex.androidcharts.event;

import android.view.MotionEvent;

/**
 * Passes a pinch on to the chart: spreading the fingers zooms in, closing them zooms out.
 */
public class OnZoomGestureListener {

    public void onZoomIn(IZoomable target, MotionEvent event) {
        if (target != null) {
            target.zoomIn();
        }
    }

    public void onZoomOut(IZoomable target, MotionEvent event) {
        if (target != null) {
            target.zoomOut();
        }
    }
}
