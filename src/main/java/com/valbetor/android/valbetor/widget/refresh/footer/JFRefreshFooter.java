/*
 * Load-more footer that shows one status line and two divider lines, switching text as the refresh
 * layout reports state changes and results. A noMoreData flag, set through a(boolean), pins the
 * footer on the no-more-data text with the dividers shown. While that flag is set, state changes
 * and load results leave the text alone. Otherwise state changes reset to the loading text with
 * dividers hidden, and a finished load shows the complete or failed text.
 */
package com.valbetor.android.valbetor.widget.refresh.footer;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.valbetor.android.valbetor.R;

/**
 * 自定义上拉加载Footer,默认风格
 */

public class JFRefreshFooter extends RelativeLayout implements RefreshFooter {

    public TextView titleText;
    public View leftLine;
    public View rightLine;
    public boolean noMoreData; // 整个底部是否显示"没有更多数据"
    /**
     * Set only when the layout hands it over through a(kernel, ...); until then setFooterBgColor
     * has no effect.
     */
    public RefreshKernel refreshKernel;

    public JFRefreshFooter(Context context) {
        super(context);
        initView(context, null);
    }


    private String loadingText = "加载中...";
    private String loadCompleteText = "加载完成";
    private String loadFailedText = "加载失败";
    private String noMoreDataText = "我也是有底线的～哈哈";

    private void initView(Context context, AttributeSet attrs) {
        // Inflated without a parent, then added explicitly with full width and wrapped height.
        View v = LayoutInflater.from(context).inflate(R.layout.jf_refresh_footer, null);
        titleText = (TextView) v.findViewById(R.id.jf_footer_title);
        leftLine = v.findViewById(R.id.line_left);
        rightLine = v.findViewById(R.id.line_right);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void a(float percent, int offset, int footerHeight) {
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int footerHeight, int extendHeight) {
        // Kept for setFooterBgColor and for subclasses that call super before using the kernel.
        refreshKernel = kernel;
    }

    @Override
    public void a(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void b(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void a(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void b(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public boolean a(boolean noMoreData) {
        // Returns the flag it was given; true shows the no-more-data text with both dividers,
        // false returns to the loading text with them hidden.
        this.noMoreData = noMoreData;
        if (noMoreData) {
            showNoMoreDataHint();
        } else {
            showLoadingHint();
        }
        return noMoreData;
    }

    @Override
    public int a(@NonNull RefreshLayout refreshLayout, boolean success) {
        // While no more data is flagged, the finish text would replace the no-more-data hint, so
        // it is left unchanged.
        if (!noMoreData) {
            if (success) {
                titleText.setText(loadCompleteText);
            } else {
                titleText.setText(loadFailedText);
            }
        }
        return 0;
    }

    @Override
    public boolean a() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;  //真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void a(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Every state change, whatever the old and new states, resets to the loading text unless
        // the no-more-data hint is showing.
        if (!noMoreData) {
            showLoadingHint();
        }
    }

    /**
     * 显示加载中的提示文字
     */
    private void showLoadingHint() {
        titleText.setText(loadingText);
        leftLine.setVisibility(GONE);
        rightLine.setVisibility(GONE);
    }


    /**
     * 显示没有更多数据的提示文字
     */
    private void showNoMoreDataHint() {
        titleText.setText(noMoreDataText);
        leftLine.setVisibility(VISIBLE);
        rightLine.setVisibility(VISIBLE);
    }

    /**
     * 设置加载中的显示文字
     *
     * @param loadingText 需要显示的文字
     */
    public void setLoadingText(String loadingText) {
        // Used from the next time the loading hint is shown; the text already on screen is not
        // refreshed.
        this.loadingText = loadingText;
    }

    /**
     * 设置没有数据的显示文字
     *
     * @param noMoreDataText 需要显示的文字
     */
    public void setNoMoreDataText(String noMoreDataText) {
        this.noMoreDataText = noMoreDataText;
    }

    /**
     * 设置Footer的背景色
     *
     * @param bgColorValue 背景色值
     */
    public void setFooterBgColor(String bgColorValue) {
        if (refreshKernel != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on a string it cannot parse.
            refreshKernel.b(Color.parseColor(bgColorValue));
        }
    }

    /**
     * 设置Footer的文字颜色值
     *
     * @param textColorValue 文字颜色值
     */
    public void setFooterTextColor(String textColorValue) {
        if (titleText != null) {
            titleText.setTextColor(Color.parseColor(textColorValue));
        }
    }

}
