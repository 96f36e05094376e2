/*
 * Header variant that repaints the base header in black: each constructor lets the base build and
 * theme the views, then applyColors replaces the title and time colors, and when the kernel
 * arrives the black background color is passed to it.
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
public class JFRefreshBlackHeader extends JFRefreshHeader {

    public JFRefreshBlackHeader(Context context) {
        super(context);
        applyColors();
    }

    public JFRefreshBlackHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyColors();
    }

    public JFRefreshBlackHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors();
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        super.a(kernel, headerHeight, extendHeight);
        // The base stores kernel first. kernel.a (header background) then receives the black
        // background color; the footers pass theirs to kernel.b.
        kernel.a(getResources().getColor(R.color.refresh_black_bg));
    }

    /**
     * Runs after the base init's applyThemeColor, so these resource colors take precedence over
     * the theme color.
     */
    public final void applyColors() {
        titleView.setTextColor(getResources().getColor(R.color.refresh_black_title));
        timeView.setTextColor(getResources().getColor(R.color.refresh_black_text));
    }
}
