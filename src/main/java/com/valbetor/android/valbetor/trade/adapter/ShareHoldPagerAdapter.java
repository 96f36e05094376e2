/*
 * Serves a fixed list of fragments through FragmentPagerAdapter, where position i shows the i-th
 * fragment of the list. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes
 * ViewPager instantiate every page again. FragmentPagerAdapter then reattaches a fragment it
 * already added for that position instead of calling getItem.
 */
package com.valbetor.android.valbetor.trade.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ShareHoldPagerAdapter extends FragmentPagerAdapter {

	List<Fragment> fragments = null;

	public ShareHoldPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
    @Override    
    public int getItemPosition(Object object) {    
            return POSITION_NONE;    
    } 
    
    @Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The cast only narrows the type returned by the superclass.
		return (Fragment) super.instantiateItem(container, position);
	}
	
	@Override
	public Fragment getItem(int position) {
		
		return fragments.get(position);
	}

}
