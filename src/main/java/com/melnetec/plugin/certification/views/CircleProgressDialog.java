package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The turning circle shown while a request of the plug-in runs.
 */
public class CircleProgressDialog extends Dialog {

	public CircleProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
	}
}
