package com.valbetor.common.widget.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.R;

import f.v.a.a.f.i_2;

/**
 * Refresh head
 */
public class JFRefreshBlackHeader extends JFRefreshHeader {

    public JFRefreshBlackHeader(Context context) {
        super(context);
        // Runs after the base init and replaces the theme color on both the title and the time
        // text.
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
    public void i(@NonNull i_2 kernel, int headerHeight, int extendHeight) {
        super.i(kernel, headerHeight, extendHeight);
        // The base stores kernel first. k then receives the black background color; the footers
        // pass theirs to a.
        kernel.k(getResources().getColor(R.color.refresh_black_bg));
    }

    public final void applyColors() {
        titleView.setTextColor(getResources().getColor(R.color.refresh_black_title));
        timeView.setTextColor(getResources().getColor(R.color.refresh_black_text));
    }
}
