/*
 * Shows the soft keyboard for a given view after a 200 ms delay, posting the InputMethodManager
 * request through UIUtils.postDelayed.
 */
package com.valbetor.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SolfInputUtil {
	//软键盘延时弹出
	public static void showSolfInput( final View editText, final Context context) {
		UIUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.showSoftInput(editText, 0);
			}
		}, 200);
	}
}
