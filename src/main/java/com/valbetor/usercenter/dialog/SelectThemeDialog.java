/*
 * Abstract bottom sheet with a black theme option, a white theme option and a cancel button.
 * onCreate lays out a full-width, bottom-anchored window with a 0.5 dim. It connects the three
 * views to one listener that dispatches by view id.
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

public abstract class SelectThemeDialog extends Dialog {
	private Context context;
	public SelectThemeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Pins the window to the bottom edge at full width, wrapping its height.
	 */
	private void initDialog() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.dimAmount = 0.5f;
		window.setAttributes(layoutParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_select_theme_dailog);
		initDialog();
		TextView blackTheme = findViewById(R.id.theme_black);
		TextView whiteTheme = findViewById(R.id.theme_white);
		TextView mCancel = findViewById(R.id.tvCancel);

		blackTheme.setOnClickListener(clickListener);
		whiteTheme.setOnClickListener(clickListener);
		mCancel.setOnClickListener(clickListener);
	}

	/**
	 * Choosing a theme only calls the abstract hook and keeps the dialog open; cancel is the only
	 * path that dismisses it. Each tap is then recorded by the tracker.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == R.id.theme_black) {
				changeBlackTheme();
			} else if (vId == R.id.theme_white) {
				changeWhiteTheme();
			}else if(vId == R.id.tvCancel){
				dismiss();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};


	/**
	 * Implementations apply the theme and decide whether to close the sheet.
	 */
	public abstract void changeBlackTheme();
	public abstract void changeWhiteTheme();
}
