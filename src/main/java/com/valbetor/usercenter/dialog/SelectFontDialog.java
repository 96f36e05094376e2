/*
 * Abstract bottom sheet with three font-size choices and a cancel button, always using the
 * SheetDialogStyle theme. One listener maps each choice to an index passed to changeFont. Only
 * cancel dismisses the dialog, so subclasses apply the size and close the sheet themselves.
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

public abstract class SelectFontDialog extends Dialog {
	private Context context;
	private TextView font_big,font_normal,font_small,font_cancel;

	public SelectFontDialog(Context context) {
		super(context, R.style.SheetDialogStyle);
		this.context = context;
	}


	/**
	 * Pins the window full-width to the screen's bottom edge, wraps its height, and dims what is
	 * behind it by 0.3.
	 */
	private void initDailog() {
		Window window = getWindow();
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
		setContentView(R.layout.uc_select_font_dailog);
		initDailog();
		font_big = findViewById(R.id.font_big);
		font_normal = findViewById(R.id.font_normal);
		font_small = findViewById(R.id.font_small);
		font_cancel = findViewById(R.id.font_cancel);
		font_big.setOnClickListener(clickListener);
		font_normal.setOnClickListener(clickListener);
		font_small.setOnClickListener(clickListener);
		font_cancel.setOnClickListener(clickListener);
	}

	/**
	 * The indexes do not follow on-screen order: big is 1, normal is 0 and small is 2, so tapping
	 * the normal option calls changeFont(0). Every tap, cancel included, is then reported to the
	 * tracker.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == R.id.font_big) {
				changeFont(1);
			} else if (vId == R.id.font_normal) {
				changeFont(0);
			} else if (vId == R.id.font_small) {
				changeFont(2);
			} else if (vId == R.id.font_cancel){
				dismiss();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};


	/**
	 * Receives 0, 1 or 2 as mapped above. The implementation must dismiss the dialog itself if the
	 * sheet should close.
	 */
	public abstract void changeFont(int fontIndex);
	

}
