package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LoadingActivity$4 implements View.OnClickListener {

    LoadingActivity activity;

	@Override
	@Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.sendCancelResult();
		activity.finish();
	}

}
