/*
 * Exposes a scroll-enabled flag and a NestedScrollView from the implementer.
 */
package app.trade.view;

import androidx.core.widget.NestedScrollView;

public interface ScrollHost {

    boolean isScrollEnabled();

    NestedScrollView getScrollView();
}
