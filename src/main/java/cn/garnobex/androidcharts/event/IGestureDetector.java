package cn.garnobex.androidcharts.event;

import android.view.MotionEvent;

/**
 * Reads the touch events of a chart and turns them into gestures.
 */
public interface IGestureDetector {

    boolean onTouchEvent(MotionEvent event);
}
