/*
 * Passes each fling's vertical velocity from a GestureDetector to the wheel's scrollBy, and
 * returns true so the fling counts as consumed.
 */
package com.valbetor.ipo.widget.Timer;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class LoopViewGestureListener extends
	GestureDetector.SimpleOnGestureListener {
    public final WheelView loopView;

    public LoopViewGestureListener(WheelView loopView) {
	super();
	this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
	    float velocityX, float velocityY) {
	loopView.scrollBy(velocityY);
	return true;
    }
}
