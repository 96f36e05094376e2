package com.valbetor.common.widget.numberprogressbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget.numberprogressbar for com.valbetor.android.valbetor.widget.numberprogressbar.NumberProgressBar, which holds the work.
 */
public class NumberProgressBar extends com.valbetor.android.valbetor.widget.numberprogressbar.NumberProgressBar {
    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
