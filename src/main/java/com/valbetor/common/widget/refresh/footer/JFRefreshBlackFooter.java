/*
 * Footer variant that repaints the base footer in black: each constructor lets the base build and
 * theme the views, then applyColors replaces the title and side-line colors, and when the kernel
 * arrives the black background color is passed to it.
 */
package com.valbetor.common.widget.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.R;

import com.scwang.smartrefresh.layout.api.RefreshKernel;

/**
 * Refresh footer
 */
public class JFRefreshBlackFooter extends JFRefreshFooter {

    public JFRefreshBlackFooter(Context context) {
        super(context);
        applyColors();
    }

    public JFRefreshBlackFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyColors();
    }

    public JFRefreshBlackFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors();
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int footerHeight, int maxDragHeight) {
        super.a(kernel, footerHeight, maxDragHeight);
        // The base stores kernel first. kernel.b (footer background) then receives the black
        // background color; the header passes its color to kernel.a instead.
        kernel.b(getResources().getColor(R.color.refresh_black_bg));
    }

    /**
     * Colors come from R.color resources. This runs after the base init's applyThemeColor, so
     * these colors replace the theme text color; it must follow super() because the views only
     * exist once the base init has run.
     */
    public final void applyColors() {
        titleView.setTextColor(getResources().getColor(R.color.refresh_black_footer));
        leftLine.setBackgroundColor(getResources().getColor(R.color.refresh_black_line));
        rightLine.setBackgroundColor(getResources().getColor(R.color.refresh_black_line));
    }
}
