/*
 * White header variant: each constructor lets the base build and theme the views, then applyColors
 * sets the title and time colors, and when the kernel arrives the white background color is passed
 * to kernel.a.
 */
package com.valbetor.common.widget.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.R;

import com.scwang.smartrefresh.layout.api.RefreshKernel;

/**
 * Refresh head
 */
public class JFRefreshWhiteHeader extends JFRefreshHeader {

    public JFRefreshWhiteHeader(Context context) {
        super(context);
        applyColors();
    }

    public JFRefreshWhiteHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyColors();
    }

    public JFRefreshWhiteHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors();
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        super.a(kernel, headerHeight, extendHeight);
        kernel.a(getResources().getColor(R.color.refresh_white_bg));
    }

    public final void applyColors() {
        // The null checks and the catch cover a base init that stopped early and left the views
        // unset; any failure here just leaves the theme colors in place.
        try {
            if (titleView != null) titleView.setTextColor(getResources().getColor(R.color.refresh_white_title));
            if (timeView != null) timeView.setTextColor(getResources().getColor(R.color.refresh_white_text));
        }
        catch (Exception e) { }
    }
}
