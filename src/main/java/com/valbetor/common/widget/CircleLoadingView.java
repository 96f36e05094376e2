package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget for com.valbetor.android.valbetor.common.root.widget.CircleLoadingView, which holds the work.
 */
public class CircleLoadingView extends com.valbetor.android.valbetor.common.root.widget.CircleLoadingView {
    public CircleLoadingView(Context context) {
        super(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
