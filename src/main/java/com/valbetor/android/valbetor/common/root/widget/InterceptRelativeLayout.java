/*
 * A RelativeLayout that intercepts every touch event, so its children receive none and every
 * gesture goes to this layout's own onTouchEvent.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {

	public InterceptRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InterceptRelativeLayout(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	return true;
	} 

}
