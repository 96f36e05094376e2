package cn.garnobex.androidcharts.event;

import android.view.MotionEvent;

/**
 * Passes a two-finger slide on to the chart.
 */
public class OnSlipGestureListener {

    public void onMoveLeft(ISlipable target, MotionEvent event) {
        if (target != null) {
            target.moveLeft();
        }
    }

    public void onMoveRight(ISlipable target, MotionEvent event) {
        if (target != null) {
            target.moveRight();
        }
    }
}
