/*
 * Feeds a ViewPager from a fixed list of pre-built page views. A page is added to the container
 * when it is instantiated and removed when it is destroyed. The view itself serves as the page's
 * key object, so isViewFromObject is an identity check.
 */
package com.valbetor.android.valbetor.main.optional.adpater;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class OptionalAdapter extends PagerAdapter{
    private List<View> views = new ArrayList<>();

    /**
     * Starts with an empty list, so the pager has no pages.
     */
    public OptionalAdapter() {
    }

    public OptionalAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the stored view at the position, which is the same object returned by
        // instantiateItem.
        container.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
