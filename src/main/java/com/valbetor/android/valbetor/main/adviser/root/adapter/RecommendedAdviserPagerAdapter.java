/*
 * Feeds a ViewPager with a fixed list of RecommendedAdviserView pages that repeat endlessly.
 * getCount reports Integer.MAX_VALUE and instantiateItem maps each position onto the list with a
 * modulo, so the same view objects serve many page positions, each taking the full pager width.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.android.valbetor.main.adviser.root.widget.RecommendedAdviserView;

import java.util.List;

public class RecommendedAdviserPagerAdapter extends PagerAdapter {
    private List<RecommendedAdviserView> adviserViews;

    public RecommendedAdviserPagerAdapter(List<RecommendedAdviserView> adviserViews) {
        this.adviserViews = adviserViews;
    }

    @Override
    public float getPageWidth(int position) {
        return 1F;
    }

    @Override
    public int getCount() {
        // Reported as unlimited so the pager can keep scrolling; the real content comes from the
        // modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = null;
        if (adviserViews != null && adviserViews.size() != 0) {
            // Pages repeat endlessly over the same views
            int index = position % adviserViews.size();
            // With three views, positions 1 and 4 both map to index 1, so the view may already be
            // attached and is detached from its parent before being added here.
            if(adviserViews.get(index).getParent() !=null){
                ((ViewPager)adviserViews.get(index).getParent()).removeView(adviserViews.get(index));
            }
            container.addView(adviserViews.get(index));
            page = adviserViews.get(index);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view itself, as isViewFromObject expects.
        container.removeView(((RecommendedAdviserView) object));
    }
}
