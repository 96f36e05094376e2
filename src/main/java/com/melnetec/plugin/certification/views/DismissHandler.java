/*
 * Dismisses a dialog when a message arrives. For a UcfNotifyDialog it always dismisses and
 * notifies that dialog's listener. For a PaySuccessDialog it dismisses only if msg.what equals the
 * dialog's dismissWhat.
 */
package com.melnetec.plugin.certification.views;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final PaySuccessDialog dialog;
	UcfNotifyDialog notifyDialog;

	DismissHandler(PaySuccessDialog d) {
		super();
		dialog = d;
	}

	DismissHandler(UcfNotifyDialog d) {
		super();
		dialog = null;
		notifyDialog = d;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only the UcfNotifyDialog constructor sets notifyDialog, so this branch separates the two
		// modes.
		if (notifyDialog != null) {
			notifyDialog.dismiss();
			if (notifyDialog.dismissListener != null) {
				notifyDialog.dismissListener.onDismiss();
			}
			return;
		}
		if (msg.what == dialog.dismissWhat) {
			dialog.dismiss();
		}
	}
}
