/*
 * Indeterminate progress bar tinted with the app's main colour in both constructors. SRC_ATOP
 * paints the colour over the spinner's visible pixels and keeps their transparency, so the
 * spinner's shape stays the same.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.valbetor.android.valbetor.R;

public class CustomColorProgressBar extends ProgressBar {

	public CustomColorProgressBar(Context context) {
		super(context);
		getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.main_color), PorterDuff.Mode.SRC_ATOP);
	}
	
	public CustomColorProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.main_color), PorterDuff.Mode.SRC_ATOP);
	}
}
