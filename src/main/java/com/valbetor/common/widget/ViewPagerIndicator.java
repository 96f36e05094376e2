package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.widget.page_indicator.CirclePageIndicator2;

/**
 * Circle indicator bound to a ViewPager: one circle per page of the pager's adapter (counted when
 * the pager is set), the selected page filled.
 */
public class ViewPagerIndicator extends CirclePageIndicator2 {

    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager == null) {
            setPageCount(0);
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        setPageCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
        setCurrentItem(pager.getCurrentItem());
    }

    public void setColor(int pageColor, int fillColor) {
        setPageColor(pageColor);
        setFillColor(fillColor);
    }
}
