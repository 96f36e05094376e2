/*
 * Load-more footer view that shows one title line between two side lines and changes its text as
 * the refresh layout reports state. Construction inflates the layout and loads the default
 * strings, a(kernel, ...) keeps the kernel for later background changes, and a(boolean) records
 * whether there is no more data. While that flag is set, state changes and finish calls leave the
 * no-more text in place. Otherwise each state change shows the loading text and a finish call
 * shows the complete or failed text.
 */
package com.valbetor.common.widget.refresh.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.valbetor.common.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.theme.ThemeManager;
import app.ui.MdiMinusPaint;

/**
 * Refresh footer
 */
public class JFRefreshFooter extends RelativeLayout implements RefreshFooter {

    public Context context;
    public TextView titleView;
    public View leftLine;
    public View rightLine;
    public RefreshKernel kernel;

    /**
     * These are empty until init replaces them with string resources, and the setters below can
     * overwrite them again.
     */
    public String loadingText = "";
    public String completeText = "";
    public String failedText = "";
    public String noMoreText = "";
    /**
     * Set only by a(boolean); it gates the state-change and finish callbacks.
     */
    public boolean noMoreData;

    public JFRefreshFooter(Context context) {
        super(context);
        init(context, null);
    }

    public JFRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JFRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void a(RefreshLayout refreshLayout, int oldVisiHei, int estDrawHei) { }

    @Override
    public void a(@NonNull RefreshKernel kernel, int footerHeight, int maxDragHeight) {
        this.kernel = kernel;
    }

    @Override
    public void a(float percent, int offset, int bottomHeight) { }

    @Override
    public boolean a(boolean success) {
        // A true argument shows the no-more text with both side lines; false returns to the
        // loading text with the lines hidden. The argument is returned unchanged.
        noMoreData = success;
        if(success) {
            showNoMoreState();
        }
        else {
            showLoadingState();
        }
        return success;
    }

    @Override
    public boolean a() { return false; }

    @Override
    public void a(float percent, int offset, int footerHeight, int extendHeight) { }

    @Override
    public void b(@NonNull RefreshLayout layout, int footerHeight, int maxDragHeight) { }

    @Override
    public void a(RefreshLayout layout, RefreshState last, RefreshState state) {
        // Any state change resets to the loading text unless the no-more flag is set, whatever the
        // old and new states are.
        if(!noMoreData)
            showLoadingState();
    }

    @Override
    public int a(@NonNull RefreshLayout layout, boolean success) {
        // Returns 0 in every branch; with the no-more flag set, the text is left alone.
        if(noMoreData)
            return 0;

        if(success)
            titleView.setText(completeText);
        else
            titleView.setText(failedText);
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) { }

    @Override
    public void b(float percent, int offset, int footerHeight, int extendHeight) { }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.loadingText = context.getString(R.string.refresh_loading);
        this.completeText = context.getString(R.string.refresh_complete);
        this.failedText = context.getString(R.string.refresh_failed);
        this.noMoreText = context.getString(R.string.refresh_no_more);

        // Inflated without a parent, so the root's own layout params are dropped; addView below
        // supplies match-parent width and wrap-content height.
        View root = LayoutInflater.from(context).inflate(R.layout.jf_refresh_footer, null);
        titleView = root.findViewById(R.id.jf_footer_title);
        leftLine = root.findViewById(R.id.line_left);
        rightLine = root.findViewById(R.id.line_right);
        this.addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The theme text color is applied last here; the black and white subclasses then replace
        // it from their own constructors.
        applyThemeColor();
    }

    public final void showLoadingState() {
        titleView.setText(loadingText);

        // The side lines are visible only in the no-more state.
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
    }

    public final void showNoMoreState() {
        titleView.setText(noMoreText);
        leftLine.setVisibility(View.VISIBLE);
        rightLine.setVisibility(View.VISIBLE);
    }

    public void setFooterBgColor(String color) {
        // kernel stays null until a(kernel, ...) is called, so an earlier call does nothing. Color.parseColor
        // throws IllegalArgumentException for strings it cannot parse.
        if(kernel != null)
            kernel.b(Color.parseColor(color));
    }

    public void setFooterTextColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB"; "#FF0000" sets opaque red.
        if(titleView != null)
            titleView.setTextColor(Color.parseColor(color));
    }

    public void setLoadingText(String text) {
        // Only stored; it appears on the next showLoadingState call, for example on the next state
        // change.
        loadingText = text;
    }

    public void setNoMoreDataText(String text) {
        noMoreText = text;
    }

    public void applyThemeColor() {
        ThemeManager tm = ThemeManager.getInstance();
        int color = tm.getColor(context, R.attr.com_text_color, MdiMinusPaint.getThemeResIdFor(tm));
        titleView.setTextColor(color);
    }
}
