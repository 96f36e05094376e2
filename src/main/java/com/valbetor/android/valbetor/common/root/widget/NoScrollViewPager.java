package com.valbetor.android.valbetor.common.root.widget;

import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	/**
	 * Both handlers return false, so swipes are neither intercepted nor consumed. Pages change
	 * only from code.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	protected NoScrollViewPager() {
		super(null);
	}
}
