package com.valbetor.common.widget.page_indicator;

/**
 * A page indicator bound to a ViewPager (the ViewPagerIndicator library's contract).
 */
public interface PageIndicator extends com.viewpagerindicator.PageIndicator {
}
