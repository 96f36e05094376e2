/*
 * A guide page that only inflates its layout; view setup, data loading and the visibility callback
 * are all left empty.
 */
package com.valbetor.android.valbetor.main.root.fragment;

import android.view.View;

import com.valbetor.android.valbetor.R;

public class GuideOneFragment extends BaseGuideFragment {
	private boolean firstVisit = true;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guide_one;
	}

	@Override
	protected void initViews(View rootView) {
	}
	
	@Override
	protected void initData() {
	}

	@Override
	public void onGuideVisible() {
		
	}
}
