/*
 * Interface that reports whether a scroll view is at its top and hands back that view.
 */
package com.valbetor.android.valbetor.trade.interfac;

import androidx.core.widget.NestedScrollView;

public interface IScrollViewState {
    boolean isScrolledToTop();

    NestedScrollView getScrollView();
}
