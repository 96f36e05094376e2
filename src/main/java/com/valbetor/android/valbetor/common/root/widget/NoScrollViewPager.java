package com.valbetor.android.valbetor.common.root.widget;

import androidx.viewpager.widget.ViewPager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	/** setSlide(true) lets swipes page as in a plain ViewPager. */
	private boolean slide;

	/**
	 * Unless setSlide(true), both handlers return false, so swipes are neither intercepted nor
	 * consumed. Pages change only from code.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return slide && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return slide && super.onInterceptTouchEvent(event);
	}

	public void setSlide(boolean slide) {
		this.slide = slide;
	}

	protected NoScrollViewPager() {
		super(null);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
