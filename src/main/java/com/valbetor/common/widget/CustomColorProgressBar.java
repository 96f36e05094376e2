/*
 * A ProgressBar whose indeterminate drawable is tinted with the com_main_b_color colour in both
 * constructors.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.valbetor.common.R;

public class CustomColorProgressBar extends ProgressBar {

    public CustomColorProgressBar(Context context, AttributeSet attrs){
        super(context, attrs);
        // 设置颜色过滤器
        Drawable drawable = getIndeterminateDrawable();
        // SRC_ATOP paints the colour only over the drawable's opaque pixels, so the spinner keeps
        // its shape and takes on the colour.
        drawable.setColorFilter(getResources().getColor(R.color.com_main_b_color), PorterDuff.Mode.SRC_ATOP);

    }
    public CustomColorProgressBar(Context context) {
        super(context);
        // 设置颜色过滤器
        Drawable drawable = getIndeterminateDrawable();
        drawable.setColorFilter(getResources().getColor(R.color.com_main_b_color), PorterDuff.Mode.SRC_ATOP);
    }
}
