/*
 * Stand-in for Pager2Banner (com.to.aboomy.pager2banner), which no registry serves. Written
 * from how this project calls it.
 */
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

/** What a Banner tells its indicator. */
public interface Indicator {
    void initIndicatorCount(int pagerCount);

    View getView();

    RelativeLayout.LayoutParams getParams();

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
