/*
 * Alert dialog that inflates a pay-result layout and closes itself one second after show. show
 * posts a message tagged dismissWhat to a DismissHandler, which dismisses the dialog when it
 * arrives.
 */
package com.melnetec.plugin.certification.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melnetec.plugin.certification.utils.ResourceHelper;

public class PaySuccessDialog extends AlertDialog {
	Context context;

	public PaySuccessDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * The message tag that DismissHandler must see before it dismisses this dialog.
	 */
	int dismissWhat = 1;

	private Handler handler = new DismissHandler(this);

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(context,
				"vp_certification_pay_result_success_dialog"));

	}

	@Override
	public void show() {
		super.show();
		Message message = handler.obtainMessage();
		message.what = dismissWhat;
		// The 1000 ms delay sets how long the success dialog stays visible.
		handler.sendMessageDelayed(message, 1000);
	}
}
