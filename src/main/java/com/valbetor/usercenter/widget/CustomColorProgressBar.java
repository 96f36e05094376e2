/*
 * Progress bar that tints its indeterminate drawable with the app colour com_main_b_color in both
 * constructors. SRC_ATOP keeps the drawable's shape and transparency while replacing its colour.
 */
package com.valbetor.usercenter.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.valbetor.usercenter.R;

public class CustomColorProgressBar extends ProgressBar {
    public CustomColorProgressBar(Context context) {
        super(context);
        // Only the indeterminate drawable is filtered, so the determinate progress drawable keeps
        // its own colours.
        getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.com_main_b_color), PorterDuff.Mode.SRC_ATOP);
    }

    public CustomColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.com_main_b_color), PorterDuff.Mode.SRC_ATOP);
    }
}
