/*
 * Scroll view whose measured height is capped at maxHeight pixels. The cap comes from the
 * quomaxHeight attribute, or defaults to 300. onMeasure replaces the parent's height spec with an
 * AT_MOST spec of that size before normal measuring.
 */
package com.valbetor.quolib.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.valbetor.quolib.R;

/**
 * 带有最大高度限制的滚动条
 */
public class MaxHeightScrollView extends ScrollView {

    public Context context;

    /**
     * Upper bound in pixels. It is read at every measure pass, so a changed value takes effect at
     * the next layout.
     */
    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        maxHeight = 300;
        init(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuoMaxHeightScrollView);
        // Read as a pixel dimension, 300 px if the attribute is absent. The one-argument
        // constructor uses the same 300 px default.
        maxHeight = (int) a.getDimension(R.styleable.QuoMaxHeightScrollView_quomaxHeight, 300f);
        a.recycle();

        init(context);
    }

    public final void init(Context context) {
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's own height spec is discarded, so even an exact height request is
            // limited to maxHeight. For example, with maxHeight 300 and 500 px of content, the
            // view measures 300 px and the content scrolls.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
