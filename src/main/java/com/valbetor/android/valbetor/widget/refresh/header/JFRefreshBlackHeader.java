/*
 * Header variant with dark title and time colors, which also passes a dark background color to the
 * refresh kernel when handed one.
 */
package com.valbetor.android.valbetor.widget.refresh.header;

import android.content.Context;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshKernel;

/**
 * 自定义下拉刷新header,暗黑风格
 */
public class JFRefreshBlackHeader extends JFRefreshHeader {

    public JFRefreshBlackHeader(Context context) {
        super(context);
        // The base constructor has already inflated the views and shown the stored update time, so
        // both text views exist.
        applyBlackStyle();
    }

    private void applyBlackStyle() {
        titleView.setTextColor(getResources().getColor(com.valbetor.android.valbetor.R.color.refresh_black_title));
        timeView.setTextColor(getResources().getColor(com.valbetor.android.valbetor.R.color.refresh_black_text));
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        super.a(kernel, headerHeight, extendHeight);
        // Runs after super so refreshKernel is stored before the color is passed.
        kernel.a(getResources().getColor(com.valbetor.android.valbetor.R.color.refresh_black_bg));
    }
}
