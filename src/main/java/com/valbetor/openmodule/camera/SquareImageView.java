/*
 * Forces the view to be a square whose side is the smaller of the width and height that the normal
 * ImageView measure produced.
 */
package com.valbetor.openmodule.camera;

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

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The side is taken from the smaller dimension. A 400x300 measure becomes 300x300, and a
        // 300x400 measure also becomes 300x300 because the width is already the smaller one.
        if (width > height) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }
}
