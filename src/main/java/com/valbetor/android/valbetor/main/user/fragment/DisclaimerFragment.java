/*
 * Shows the fixed disclaimer layout. It binds no views and loads no data, so both setup hooks are
 * empty.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class DisclaimerFragment extends BaseFragment {

	private static final String TAG = DisclaimerFragment.class.getSimpleName();
	
	@Override
	protected int getLayoutId() {
		return R.layout.disclaimer;
	}

	@Override
	protected void initViews(View fragmentRootView) {

	}

	@Override
	protected void initData() {

	}
}
