/*
 * Horizontal scroller that turns off over-scroll effects and, on every scroll change, reports
 * whether it is at the start, at the end or in between. The report goes to an optional listener.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BorderHorizontalScrollView extends HorizontalScrollView {
	public BorderHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	public BorderHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BorderHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// A scrollX of 0 counts as the start. This branch is checked first, so content narrower
		// than the view reports only the start.
		if (getScrollX() == 0) {
			if (scrollListener != null) {
				scrollListener.onReachStart();
			}

		} else if (getScrollX() + getMeasuredWidth() == getChildAt(0).getMeasuredWidth()) {
			if (scrollListener != null) {
				scrollListener.onReachEnd();
			}

		} else {
			// This is called on every intermediate scroll step, not just once when leaving an
			// edge.
			if (scrollListener != null) {
				scrollListener.onScrolledMiddle();
			}
		}
	}

	private OnScrollPositionListener scrollListener;

	public static interface OnScrollPositionListener {
		public void onReachStart();

		public void onReachEnd();

		public void onScrolledMiddle();
	}

	public void setOnScrollPositionListener(OnScrollPositionListener listener) {
		this.scrollListener = listener;
	}
}
