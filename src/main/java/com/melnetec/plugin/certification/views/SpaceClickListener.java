/*
 * A tap sends message what 1, so NumKeyBoardHandler deletes the last character; the space char is
 * not used.
 */
package com.melnetec.plugin.certification.views;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SpaceClickListener implements View.OnClickListener {
	NumKeyBoard keyboard;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		keyboard.sendKey(1, " ".charAt(0));
	}
}
