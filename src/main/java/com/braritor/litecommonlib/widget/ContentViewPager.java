/*
 * A ViewPager that takes its height from the current page's fragment view and reports that height
 * to an optional listener on each measure pass.
 */
package com.braritor.litecommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * 按当前页 Fragment 内容的高度测量自身高度
 */
public class ContentViewPager extends ViewPager {
    public ViewPagerHeightListener heightListener;

    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int position = getCurrentItem();
        if (getAdapter() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The adapter's item for the current position is cast to Fragment, so the adapter must
        // hand out Fragment instances; any other type throws ClassCastException here.
        Fragment fragment = (Fragment) getAdapter().instantiateItem(this, position);
        View view = fragment.getView();
        int height = 0;
        // If the fragment has no view yet, the height stays 0 and the pager is measured 0 pixels
        // tall.
        if (view != null) {
            // Measured at the pager's width with an unspecified height, the page reports as much
            // height as its content wants.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        // Called on every measure pass, even when the height has not changed.
        if (heightListener != null) {
            heightListener.onHeightChanged(height);
        }
        // EXACTLY forces the pager to this height whatever the parent's height spec allowed.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnViewPagerHeightListener(ViewPagerHeightListener heightListener) {
        this.heightListener = heightListener;
    }

    public interface ViewPagerHeightListener {
        void onHeightChanged(int height);
    }
}
