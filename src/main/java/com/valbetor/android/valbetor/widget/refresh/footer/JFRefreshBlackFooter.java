/*
 * Footer variant with dark text and divider colors, which also passes a dark background color to
 * the refresh kernel once it is handed one.
 */
package com.valbetor.android.valbetor.widget.refresh.footer;

import android.content.Context;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshKernel;

/**
 * 自定义下拉刷新加载Footer,暗黑风格
 */

public class JFRefreshBlackFooter extends JFRefreshFooter {

    public JFRefreshBlackFooter(Context context) {
        super(context);
        // The base constructor has already inflated the layout, so titleText and both lines exist
        // here.
        showLoadingHint();
    }

    /**
     * 设置暗黑风格的文字和分隔线颜色
     */
    private void showLoadingHint() {
        // Being private, this does not replace the base class's method of the same name; the
        // base's state handling still calls its own version, which changes only text and line
        // visibility, so these colors stay.
        titleText.setTextColor(getResources().getColor(com.valbetor.android.valbetor.R.color.refresh_black_footer));
        leftLine.setBackgroundColor(getResources().getColor(com.valbetor.android.valbetor.R.color.refresh_black_line));
        rightLine.setBackgroundColor(getResources().getColor(com.valbetor.android.valbetor.R.color.refresh_black_line));
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        super.a(kernel, height, extendHeight);
        // The base call stores the kernel first, then the dark background color resource is passed
        // to it.
        kernel.b(getResources().getColor(com.valbetor.android.valbetor.R.color.refresh_black_bg));
    }
}
