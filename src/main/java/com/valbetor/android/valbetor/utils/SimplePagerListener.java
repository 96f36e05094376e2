/*
 * Implements ViewPager.OnPageChangeListener with empty methods, so a subclass overrides only the
 * page events it handles.
 */
package com.valbetor.android.valbetor.utils;

import androidx.viewpager.widget.ViewPager;

/**
 *空实现
 */
public class SimplePagerListener implements ViewPager.OnPageChangeListener {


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
