/*
 * Abstract bottom-anchored confirmation dialog with a delete button and a cancel button. onCreate
 * sets the layout, pins the window full-width to the bottom-left with a light 0.3 dim, and
 * attaches one shared listener. That listener routes each tap by view id to confirmDel or
 * confirmCancel. Neither path dismisses the dialog, so subclasses must close it themselves.
 */
package com.valbetor.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.usercenter.R;

public abstract class DeleteConfirmDialog extends Dialog {
	private Context context;

	public DeleteConfirmDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}


	private void initDailog() {
		Window window = getWindow();
		// Bottom gravity with x and y at 0, plus MATCH_PARENT width, makes a full-width sheet
		// flush with the screen's lower edge; the height wraps the content.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.dimAmount = 0.3f;
		window.setAttributes(layoutParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_delete_confirm_dailog);
		initDailog();
		TextView confirm_del = findViewById(R.id.confirm_del);
		TextView confirm_cancel = findViewById(R.id.confirm_cancel);
		confirm_del.setOnClickListener(clickListener);
		confirm_cancel.setOnClickListener(clickListener);
	}

	/**
	 * Built as a field initializer, so it already exists when onCreate attaches it. A tap on any
	 * other id is only recorded by the tracker.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == R.id.confirm_del) {
				confirmDel();
			} else if (vId == R.id.confirm_cancel) {
				confirmCancel();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	
	public abstract void confirmDel();

	public abstract void confirmCancel();

}
