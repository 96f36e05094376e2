/*
 * Feeds a caller-supplied list of fragments to a ViewPager through FragmentPagerAdapter. The list
 * is held by reference, not copied, so changes the caller makes show up after
 * notifyDataSetChanged.
 */
package com.valbetor.android.valbetor.common.root.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter
{
	List<Fragment> fragments = null;
	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Returning POSITION_NONE for every page makes the pager drop and re-add each page on
		// notifyDataSetChanged, so a replaced list is shown instead of stale pages.
		return POSITION_NONE;
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the fragment object's identity hash rather than its position, so a different
		// fragment placed at the same position gets its own id and is not mistaken for the cached
		// one.
		return System.identityHashCode(fragments.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		return (Fragment) super.instantiateItem(container, position);
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}
}
