/*
 * A JFWebView that tells a listener, after each scroll change, whether the page is scrolled to its
 * very top.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;

public class JFScrollWebView extends JFWebView {

    /**
     * Public, so assigning it directly has the same effect as setOnScrollChangeListener.
     */
    public OnScrollChangeListener scrollListener;

    public JFScrollWebView(Context context) {
        super(context);
    }

    public JFScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JFScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports on every scroll callback, not only when the top state flips. Scrolling 0 to 40
        // to 80 sends false twice, and returning to 0 sends true, so listeners must tolerate
        // repeats.
        if (getScrollY() == 0) {
            dispatchScrollChange(true);
        } else {
            dispatchScrollChange(false);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        scrollListener = l;
    }

    private void dispatchScrollChange(boolean isTop) {
        if (scrollListener != null) {
            scrollListener.onAtTopChanged(isTop);
        }
    }

    public interface OnScrollChangeListener {
        void onAtTopChanged(boolean isTop);
    }


}
