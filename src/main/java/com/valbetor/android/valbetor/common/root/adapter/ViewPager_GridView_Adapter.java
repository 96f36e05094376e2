/*
 * Shows a caller-owned list of prebuilt views as ViewPager pages. Each page object is the view
 * itself, and it is added to or removed from the pager as the page comes and goes.
 */
package com.valbetor.android.valbetor.common.root.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPager_GridView_Adapter extends PagerAdapter
{

	private List<View> views;
	
	public ViewPager_GridView_Adapter(List<View> views)
	{
		this.views = views;
	}
	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Page objects are the views themselves, so an identity comparison matches a page to its
		// view.
		return view == object;
	}
	
	
	@Override
	public Object instantiateItem(View container, int position) {
		try {
			// A view that still has a parent cannot be added to another, so the old parent is
			// emptied first. Any failure is only printed, and the view is still returned as the
			// page.
			ViewGroup parent = (ViewGroup) views.get(position).getParent(); 
			
			if ( parent != null )
			{ 
				parent.removeAllViews(); 
			}
			((ViewPager)container).addView(views.get(position), 0); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return views.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position,  Object object) {
		// Removing the view leaves it in the list, so the same view is re-added if the page
		// returns.
		try {
			((ViewPager)container).removeView(views.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
