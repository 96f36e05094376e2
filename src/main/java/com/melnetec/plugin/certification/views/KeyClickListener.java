/*
 * Forwards a key tap to NumKeyBoard as message what 0, carrying the character at keyIndex in the
 * keyboard's keys string.
 */
package com.melnetec.plugin.certification.views;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class KeyClickListener implements View.OnClickListener {
	NumKeyBoard keyboard;
	int keyIndex;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		keyboard.sendKey(0, keyboard.keys.charAt(keyIndex));
	}
}
