/*
 * Header variant with white style title and time colors, which passes a white background color to
 * the refresh kernel when handed one.
 */
package com.valbetor.android.valbetor.widget.refresh.header;

import android.content.Context;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.valbetor.android.valbetor.R;

/**
 * 自定义下拉刷新header白色风格
 */

public class JFRefreshWhiteHeader extends JFRefreshHeader {


    public JFRefreshWhiteHeader(Context context) {
        super(context);
        // Runs after the base constructor has inflated both text views, so they can be recolored
        // here.
        applyWhiteStyle();
    }

    /**
     * 白色风格
     */
    private void applyWhiteStyle() {
        titleView.setTextColor(getResources().getColor(R.color.refresh_white_title));
        timeView.setTextColor(getResources().getColor(R.color.refresh_white_text));
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        super.a(kernel, headerHeight, extendHeight);
        // Runs after super so the base has stored the kernel before the color is passed.
        kernel.a(getResources().getColor(R.color.refresh_white_bg));
    }
}
