/*
 * Turns two-finger touch movement into either slip callbacks or zoom callbacks on the wrapped
 * chart. A pointer-down event records both finger positions and sets mode 2. Later move events
 * compare each finger's new x with its recorded x, and the positions are recorded again after each
 * handled move. Events not consumed here go on to the ZoomGestureDetector superclass.
 */
package com.valbetor.chartslibrary.event;

import android.graphics.PointF;
import android.view.MotionEvent;

import cn.garnobex.androidcharts.event.ISlipable;
import cn.garnobex.androidcharts.event.IZoomable;
import cn.garnobex.androidcharts.event.OnSlipGestureListener;
import cn.garnobex.androidcharts.event.ZoomGestureDetector;

/**
 * @describe 主要实现滑动功能，同时也实现放大缩小功能
 */
public class SlipGestureDetector<T extends ISlipable> extends ZoomGestureDetector<IZoomable> {

	/**
	 * Positions of pointers 0 and 1 at the last handled event; both are cleared when any finger
	 * lifts.
	 */
	protected PointF firstTouchPoint;
	protected PointF secondTouchPoint;
	private OnSlipGestureListener onSlipGestureListener;

	public SlipGestureDetector(ISlipable t) {
		super(t);
		if (t != null) {
			onSlipGestureListener = t.getOnSlipGestureListener();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN://单指按下
				break;
			case MotionEvent.ACTION_UP: //单指抬起
				firstTouchPoint = null;
				secondTouchPoint = null;
				break;
			case MotionEvent.ACTION_POINTER_UP: //多指抬起
				firstTouchPoint = null;
				secondTouchPoint = null;
				// falls through: the remaining pointers are measured again
			case MotionEvent.ACTION_POINTER_DOWN://多指按下
				// The fingers are only tracked when the spacing value is above 5; a smaller value
				// leaves the recorded points as they were.
				previousDistance = spacing(event);
				if (previousDistance > 5f) {
					mode = 2;
					firstTouchPoint = new PointF(event.getX(0), event.getY(0));
					secondTouchPoint = new PointF(event.getX(1), event.getY(1));
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				//缩放
				if (mode == 2) {
					currentDistance = spacing(event);
					if (currentDistance > 5f) {
						// If both x values are equal to or smaller than before, onMoveRight fires.
						// If both are equal to or larger, onMoveLeft fires. If the fingers moved
						// opposite ways in x, the move is treated as a zoom.
						if (firstTouchPoint.x >= event.getX(0) && secondTouchPoint.x >= event.getX(1)) {
							//右移
							if (onSlipGestureListener != null) {
								onSlipGestureListener.onMoveRight((ISlipable) target, event);
							}
						} else if (firstTouchPoint.x <= event.getX(0) && secondTouchPoint.x <= event.getX(1)) {
							//左移
							if (onSlipGestureListener != null) {
								onSlipGestureListener.onMoveLeft((ISlipable) target, event);
							}
						} else {
							//缩放比例变化5
							float changeDistance = Math.abs(currentDistance - previousDistance);
							if (changeDistance > 5) {
								if (zoomListener != null) {
									if (currentDistance > previousDistance) {
										zoomListener.onZoomIn(target, event);
									} else {
										zoomListener.onZoomOut(target, event);
									}
								}
								// The baseline only moves after a reported zoom, so slow pinches
								// add up until the change passes 5; e.g. from 100, moves to 103
								// and then 107 report a single zoom in, at 107.
								previousDistance = currentDistance;
							}
						}
						firstTouchPoint = new PointF(event.getX(0), event.getY(0));
						secondTouchPoint = new PointF(event.getX(1), event.getY(1));
						return true;
					}
				}
				break;
			default:
				return super.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

}
