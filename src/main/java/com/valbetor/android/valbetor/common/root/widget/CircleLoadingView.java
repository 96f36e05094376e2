/*
 * Container that only inflates the circle_loading_layout into itself, whichever constructor is
 * used.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valbetor.android.valbetor.R;

public class CircleLoadingView extends FrameLayout {

	public CircleLoadingView(Context context) {
		super(context);
		init(context, null);
	}
	
	public CircleLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.circle_loading_layout, this);
	}
}
