/*
 * Serves pager pages from the fragments list: the page count is the list size and getItem returns
 * the fragment at that index, so the list must be assigned before the pager queries the adapter.
 */
package com.valbetor.trade.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valbetor.common.base.BaseFragment;

import java.util.List;

public class EntrustPositionPagerAdapter extends FragmentStatePagerAdapter {

	public List<BaseFragment> fragments;

	@Override
	public BaseFragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	protected EntrustPositionPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
