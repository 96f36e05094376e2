package com.syteria.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal strip of a chat answer's cards; the adapter scrolls it and watches its touches.
 */
public class ReviewsHorizontalScrollView extends HorizontalScrollView {

    public ReviewsHorizontalScrollView(Context context) {
        super(context);
    }

    public ReviewsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReviewsHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
