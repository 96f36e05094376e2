/*
 * White footer variant: each constructor lets the base build and theme the views, then applyColors
 * replaces only the title color and leaves the side-line colors untouched; when the kernel
 * arrives, the white background color is passed to kernel.b.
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
public class JFRefreshWhiteFooter extends JFRefreshFooter {

    public JFRefreshWhiteFooter(Context context) {
        super(context);
        applyColors();
    }

    public JFRefreshWhiteFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyColors();
    }

    public JFRefreshWhiteFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors();
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int footerHeight, int maxDragHeight) {
        super.a(kernel, footerHeight, maxDragHeight);
        // The base stores kernel first. kernel.b then receives the white background color.
        kernel.b(getResources().getColor(R.color.refresh_white_bg));
    }

    /**
     * Called after super() because titleView only exists once the base init has run.
     */
    public final void applyColors() {
        titleView.setTextColor(getResources().getColor(R.color.refresh_white_footer));
    }
}
