/*
 * Shrinks the text size until the current text fits the view's width, then notifies an optional
 * listener. Every fit starts again from the size captured at construction, so text can grow back
 * when it gets shorter or the view gets wider. A fit runs on each text change and on each width
 * change. No fit happens while the width is still zero, which is the case before the first layout.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoScaleTextView extends TextView {

	/**
	 * Static, so the 10px floor and 48px fallback are shared by every instance; sizes here are raw
	 * pixels.
	 */
	private static float minTextSize = 10;
	private static float defaultTextSize = 48;
	private float textSize;
	private float minSize;
	private Paint paint;
	
	private OnTextSizeChanged listener;
	
	public void setOnTextSizeChanged(OnTextSizeChanged listener) {
		this.listener = listener;
	}

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.set(getPaint());
		this.textSize = getTextSize();

		// A size from XML at or below the floor is replaced by 48px, so a fit never starts below
		// the minimum.
		if(textSize <= minTextSize){
			textSize = defaultTextSize;
		}
		
		minSize = minTextSize;
	}

	// Shrinks the text size in steps of 2px until the text fits the available width
	private void fitText(String content, int measureWidth) {
		if (measureWidth > 0) {
			int viewWidth = measureWidth - getPaddingLeft() - getPaddingRight();
			float curTextSize = textSize;
			paint.setTextSize(curTextSize);
			// With a start of 48px, the loop tries 46, 44, and so on until the text fits. If it
			// reaches 10px it stops there even when the text still overflows.
			while (curTextSize > minSize && paint.measureText(content) > viewWidth) {
				curTextSize -= 2;

				// A start that is not even can step past the floor, for example 11 to 9, so the
				// size is clamped back to 10.
				if (curTextSize <= minSize) {
					curTextSize = minSize;
					break;
				}
				paint.setTextSize(curTextSize);
			}
			
			if (getTextSize() != curTextSize) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize);
			}
			
			// The listener is called after every fit, including fits that left the size unchanged.
			if(listener != null){
				listener.onTextSizeChanged();
			}
		}
	}

	@Override protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fitText(text.toString(), getWidth());
	}

	@Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		if (width != oldWidth) {
			fitText(getText().toString(), width);
		}
		
	}
	
	public interface OnTextSizeChanged{
		void onTextSizeChanged();
	}
}
