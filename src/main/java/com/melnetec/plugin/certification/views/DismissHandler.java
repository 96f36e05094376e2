package com.melnetec.plugin.certification.views;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final PaySuccessDialog dialog;

	DismissHandler(PaySuccessDialog d) {
		super();
		dialog = d;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only the dismissWhat message closes the dialog. Other messages are ignored.
		if (msg.what == dialog.dismissWhat) {
			dialog.dismiss();
		}
	}
}
