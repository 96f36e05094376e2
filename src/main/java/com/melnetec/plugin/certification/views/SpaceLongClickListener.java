/*
 * A long press sends what 2, clearing all text. Returning true consumes the event, so no tap
 * follows.
 */
package com.melnetec.plugin.certification.views;

import android.view.View;

class SpaceLongClickListener implements View.OnLongClickListener {
	NumKeyBoard keyboard;

	@Override
	public boolean onLongClick(View v) {
		keyboard.sendKey(2, " ".charAt(0));
		return true;
	}
}
