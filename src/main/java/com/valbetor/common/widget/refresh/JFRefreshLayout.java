package com.valbetor.common.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The common library's name for the app's pull-to-refresh layout
 * (com.valbetor.android.valbetor.widget.refresh.JFRefreshLayout), which picks its themed header
 * and footer.
 */
public class JFRefreshLayout extends com.valbetor.android.valbetor.widget.refresh.JFRefreshLayout {

    public JFRefreshLayout(Context context) {
        super(context);
    }

    public JFRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JFRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header and footer of the current theme: the black ones in the black theme, else the
     * gray ones.
     */
    public void updateTheme() {
        boolean black = app.theme.ThemeManager.getInstance().getTheme() == 2;
        a(black ? new com.valbetor.android.valbetor.widget.refresh.header.JFRefreshBlackHeader(getContext())
                : new com.valbetor.android.valbetor.widget.refresh.header.JFRefreshHeader(getContext()));
        a(black ? new com.valbetor.android.valbetor.widget.refresh.footer.JFRefreshBlackFooter(getContext())
                : new com.valbetor.android.valbetor.widget.refresh.footer.JFRefreshFooter(getContext()));
    }
}
