/*
 * Dialog that, on each show, posts an empty message with what 0 to a DismissHandler holding this
 * dialog, delayed by 2000 ms.
 */
package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public class UcfNotifyDialog extends Dialog {

	protected UcfNotifyDialog(Context context) {
		super(context);
	}
	
	private Handler handler = new DismissHandler(this);
	
	onDismissListener dismissListener;

	@Override
	public void show() {
		super.show();
		handler.sendEmptyMessageDelayed(0, 2 * 1000);
	}

	public interface onDismissListener {
		void onDismiss();
	}
}
