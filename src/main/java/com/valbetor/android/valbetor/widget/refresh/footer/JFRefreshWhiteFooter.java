/*
 * Footer variant that sets the white style text color and passes a white background color to the
 * refresh kernel once it arrives.
 */
package com.valbetor.android.valbetor.widget.refresh.footer;

import android.content.Context;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.valbetor.android.valbetor.R;

/**
 * 自定义下拉刷新加载Footer，白色风格
 */

public class JFRefreshWhiteFooter extends JFRefreshFooter {


    public JFRefreshWhiteFooter(Context context) {
        super(context);
        showLoadingHint();
    }

    /**
     * 设置白色风格的文字颜色
     */
    private void showLoadingHint() {
        // Only the title color changes; the dividers keep their layout colors, and as a private
        // method this does not replace the base's state handling.
        titleText.setTextColor(getResources().getColor(R.color.refresh_white_footer));
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        super.a(kernel, height, extendHeight);
        // Runs after super so the base has stored the kernel before the color is passed.
        kernel.b(getResources().getColor(R.color.refresh_white_bg));
    }
}
