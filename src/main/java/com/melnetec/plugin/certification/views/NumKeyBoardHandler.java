/*
 * Applies NumKeyBoard messages to an EditText. Edits go through VdsAgent.trackEditTextSilent, and
 * message what selects append, delete last, or clear all.
 */
package com.melnetec.plugin.certification.views;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;

public class NumKeyBoardHandler extends Handler {
	private boolean isLongMode;
	private EditText editText;

	@Override
	public void handleMessage(Message msg) {
		char ch;
		switch (msg.what) {
		case 0:
			ch = msg.getData().getChar("char");
			// 短密码
			// 长密码
			if ((!isLongMode && (editText.length() < 6))
					|| (isLongMode && (editText.length() < 23))) {
				VdsAgent.trackEditTextSilent(editText).append(ch);
			}
			break;

		// Removes one trailing character; empty text is left alone.
		case 1:
			if (editText.length() != 0) {
				VdsAgent.trackEditTextSilent(editText).delete(editText.length() - 1,
						editText.length());
			}
			break;

		// Clears the whole text.
		case 2:
			if (editText.length() != 0) {
				VdsAgent.trackEditTextSilent(editText).delete(0, editText.length());
			}
			break;
		default:
			break;
		}
	}
}
