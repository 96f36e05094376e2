/*
 * Feeds a list of fragments to a ViewPager, one page for each list entry, with the list's order as
 * the page order.
 */
package com.valbetor.android.valbetor.main.root.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Kept as passed in, without copying, and may be null.
	 */
	private List<? extends Fragment> fragments;

	public GuidePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages instead of throwing.
		return fragments == null ? 0 : fragments.size();
	}
}
