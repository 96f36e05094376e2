/*
 * Lists every row at full height instead of scrolling, so an outer scrolling parent moves it.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView extends ListView{
	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){

		// MAX_VALUE>>2 fits the 30-bit size field of a measure spec, and AT_MOST makes ListView
		// add up all row heights.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));

	}
}
