/*
 * A guide page whose enter button opens the login screen and closes the hosting activity; it does
 * nothing when it becomes visible.
 */
package com.valbetor.android.valbetor.main.root.fragment;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.activity.UserLoginActivity;

public class GuideFourFragment extends BaseGuideFragment {
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guide_four;
	}

	@Override
	protected void initViews(View rootView) {
		rootView.findViewById(R.id.action_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// Reports the click to the GrowingIO agent before the navigation runs.
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(baseActivity, UserLoginActivity.class);
				// Passes false for this flag when the login screen is opened from the guide.
				intent.putExtra("extra_is_press_back_to_main", false);
				startActivity(intent);
				// Finishing the host means that pressing back on the login screen does not return
				// to this guide.
				getActivity().finish();
			}
		});
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	public void onGuideVisible() {
	}
}
