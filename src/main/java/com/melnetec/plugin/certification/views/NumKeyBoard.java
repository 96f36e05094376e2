/*
 * Popup keypad that turns key presses into Handler messages. what 0 appends the char, what 1
 * deletes the last char, and what 2 clears the field.
 */
package com.melnetec.plugin.certification.views;

import android.os.Bundle;
import android.os.Message;
import android.widget.PopupWindow;

public class NumKeyBoard extends PopupWindow {
	private NumKeyBoardHandler handler;
	String keys;

	final void sendKey(int what, char ch) {
		Message message = new Message();
		message.what = what;
		Bundle bundle = new Bundle();
		// The char travels in the message Bundle under the key "char", where NumKeyBoardHandler
		// reads it.
		bundle.putChar("char", ch);
		message.setData(bundle);
		handler.sendMessage(message);
	}

}
