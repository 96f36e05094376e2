package com.valbetor.common.widget.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.R;

import f.v.a.a.f.i_2;

/**
 * Refresh footer
 */
public class JFRefreshBlackFooter extends JFRefreshFooter {

    public JFRefreshBlackFooter(Context context) {
        super(context);
        // Runs after the base constructor, because the base init creates titleView and both lines.
        // This replaces the theme text color that init applied.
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
    public void i(@NonNull i_2 kernel, int footerHeight, int maxDragHeight) {
        super.i(kernel, footerHeight, maxDragHeight);
        // The base stores kernel first. kernel.a then receives the black background color; the
        // header passes its color to k instead.
        kernel.a(getResources().getColor(R.color.refresh_black_bg));
    }

    public final void applyColors() {
        titleView.setTextColor(getResources().getColor(R.color.refresh_black_footer));
        leftLine.setBackgroundColor(getResources().getColor(R.color.refresh_black_line));
        rightLine.setBackgroundColor(getResources().getColor(R.color.refresh_black_line));
    }
}
