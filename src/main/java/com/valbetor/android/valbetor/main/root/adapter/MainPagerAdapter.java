/*
 * Pages through a list of ready-made Views. A view is attached to the pager's container when its
 * page is created and detached when the page is destroyed, and the view itself serves as the page
 * key.
 */
package com.valbetor.android.valbetor.main.root.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends PagerAdapter {
	private List<View> views = new ArrayList<>();
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the view itself as the key.
		return view == object;
	}
	
	@Override
	public int getCount() {
		return views.size();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	
	@Override
	public int getItemPosition(Object object) {
		// The default from PagerAdapter keeps existing pages in place when the data set changes.
		return super.getItemPosition(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
