package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dismisses the dialog first, then runs the option's listener if it isn't null.
 */
class PopupDialogBs$2 implements View.OnClickListener {
	PopupDialogBs.OptionInfo option;
	PopupDialogBs dialog;
	
	PopupDialogBs$2() {
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		dialog.dismiss();

		if (option.listener != null) {
			option.listener.onClick(v);
		}
	}
}
