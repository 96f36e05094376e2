/*
 * Shared base for the authentication pages. It holds the host activity and listener fields that
 * subclasses fill in onAttach, and reports lifecycle and visibility changes to the Sensors
 * Analytics helper after the normal Fragment handling.
 */
package com.telmelin.hk.library.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telmelin.hk.library.Interface.ManagerListener;
import com.telmelin.hk.library.activity.AuthenticateActivity;

public class BaseFragment extends Fragment {
	/**
	 * Null until a subclass assigns it, as BankCardFragment does in onAttach; getContext returns
	 * this field rather than the framework context.
	 */
	protected AuthenticateActivity activity;
	protected ManagerListener mListener;

	@Override
	public AuthenticateActivity getContext (){
		return activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each override calls super first, so normal Fragment behavior runs before the analytics
		// event is recorded.
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
