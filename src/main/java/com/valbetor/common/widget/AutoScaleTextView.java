package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The name the library's callers use for com.valbetor.android.valbetor.common.root.widget.AutoScaleTextView, which holds the logic.
 */
public class AutoScaleTextView extends com.valbetor.android.valbetor.common.root.widget.AutoScaleTextView {

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
