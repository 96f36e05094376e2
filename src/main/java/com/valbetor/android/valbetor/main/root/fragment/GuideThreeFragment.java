/*
 * A guide page that only shows its layout, with empty view setup, data loading and visibility
 * callback.
 */
package com.valbetor.android.valbetor.main.root.fragment;

import android.view.View;

import com.valbetor.android.valbetor.R;

public class GuideThreeFragment extends BaseGuideFragment {
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guide_three;
	}

	@Override
	protected void initViews(View rootView) {
		
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	public void onGuideVisible() {}
}
