/*
 * Shows short toasts through one shared Toast, so a new message replaces the text of the current
 * toast instead of queueing another one. The first call creates the toast with the application
 * context, and later calls only change its duration and text before showing it again through
 * VdsAgent.
 */
package com.valbetor.android.valbetor.main.live.utils;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class SingleToast {
	private static Toast toast;

	public static void show(Context context, int msg)
	{
		// The resource-id form needs its own null check, because getString is called on the
		// context before showToast runs.
		if (context == null) {
			return;
		}
		
		showToast(context, context.getString(msg), Toast.LENGTH_SHORT);
	}

	public static void show(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	private static void showToast(Context context, String text, int duration) {
		if (context == null) {
			return;
		}
		
		if (toast == null) {
			// The cached toast is built from the application context, so keeping it in a static
			// field does not retain an Activity.
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
		}
		else {
			toast.setDuration(duration);
			toast.setText(text);
		}
		VdsAgent.showToast(toast);
	}
}
