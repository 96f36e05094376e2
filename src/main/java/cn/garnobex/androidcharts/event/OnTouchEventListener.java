package cn.garnobex.androidcharts.event;

import android.graphics.PointF;

import java.util.List;

/**
 * Told of a long press on a chart, of the finger moving on after it, and of the finger leaving.
 * values holds one value per line at the touched point; point is the touch position.
 */
public interface OnTouchEventListener {

    void onLongPress(List<Float> values, PointF point);

    void onMove(List<Float> values, PointF point);

    void onLeave();
}
