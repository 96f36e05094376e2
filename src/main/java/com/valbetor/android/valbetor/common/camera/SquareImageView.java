/*
 * ImageView that measures itself as a square whose side is the smaller of the width and height the
 * normal measure pass chose.
 */
package com.valbetor.android.valbetor.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The normal measure runs first and its result is then cut to a square; for example
		// 300x200 becomes 200x200.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int size = width < height ? width : height;
		setMeasuredDimension(size, size);
	}
}
