/*
 * Stand-in for ViewPagerIndicator (com.viewpagerindicator), which no registry serves. Written
 * from how this project calls it.
 */
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** An indicator that follows a ViewPager and passes its page events on. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
