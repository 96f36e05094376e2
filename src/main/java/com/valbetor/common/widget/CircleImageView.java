package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget for com.syteria.views.CircleImageView, which holds the work.
 */
public class CircleImageView extends com.syteria.views.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
