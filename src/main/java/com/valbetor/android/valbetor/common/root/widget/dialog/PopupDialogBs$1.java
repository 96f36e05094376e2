package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Closes the dialog on click; the dialog field must be assigned before any click.
 */
class PopupDialogBs$1 implements View.OnClickListener {
	PopupDialogBs dialog;
	
	PopupDialogBs$1() {
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		dialog.dismiss();
	}
}
