/*
 * ViewPager page listener whose three callbacks all do nothing, so a subclass can override only
 * the ones it needs.
 */
package com.valbetor.android.valbetor.trade.widget;

import androidx.viewpager.widget.ViewPager;

public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }
}
