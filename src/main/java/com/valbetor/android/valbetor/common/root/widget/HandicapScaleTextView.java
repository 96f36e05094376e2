/*
 * Lowers the font size in 2-pixel steps until the text fits the view's width less its padding,
 * then notifies an optional listener. Fitting runs when the text changes and when the width
 * changes. Each fit starts from the size captured at construction, so a wider view lets the text
 * grow back.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Shrinks the text to fit the available width and notifies the interested party
 * when the text size has been fitted.
 */
public class HandicapScaleTextView extends AppCompatTextView {
    private Paint paint;
    private float currentSize;
    /**
     * These are compared with getTextSize, so they are pixel values.
     */
    private static float MIN_TEXT_SIZE = 8.0f;
    private static float DEFAULT_TEXT_SIZE = 11.0f;
    private float minSize;
    
    private OnTextSizeChanged textSizeListener;

    public HandicapScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnTextSizeChanged(OnTextSizeChanged l) {
        this.textSizeListener = l;
    }

    private void init() {
        paint = new Paint();
        // A separate copy of the view's paint takes the trial sizes, so the view's own size
        // changes only once the final size is chosen.
        paint.set(getPaint());
        currentSize = getTextSize();
        // 初始字号不大于最小字号时使用默认字号
        if (currentSize <= MIN_TEXT_SIZE)
            currentSize = DEFAULT_TEXT_SIZE;
        minSize = MIN_TEXT_SIZE;
    }

    private void fitTextToWidth(String text, int textWidth) {
        // A width of 0, as before the first layout, skips fitting; onSizeChanged runs the fit once
        // a real width is known.
        if (textWidth > 0) {
            int availableWidth = textWidth - getPaddingLeft()
                    - getPaddingRight();
            float trySize = currentSize;

            paint.setTextSize(trySize);
            // Starting from 11, the sizes tried are 11 and then 9; the next step, 7, falls to the
            // minimum and is clamped to 8 without being measured.
            while ((trySize > minSize)
                    && (paint.measureText(text) > availableWidth)) {
                trySize -= 2;
                if (trySize <= minSize) {
                    trySize = minSize;
                    break;
                }
                paint.setTextSize(trySize);
            }
            // The size is set in pixels to match trySize. The listener is called after every fit
            // with a positive width, even when the size did not change.
            if (getTextSize() != trySize)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            if (textSizeListener != null)
                textSizeListener.onTextSizeChanged();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitTextToWidth(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    public interface OnTextSizeChanged {
        void onTextSizeChanged();
    }

}
