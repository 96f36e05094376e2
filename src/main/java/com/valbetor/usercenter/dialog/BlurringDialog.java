/*
 * Abstract centered dialog with a title and left, right and tips actions, drawn over a blurred
 * image of the host activity's window. onCreate inflates the layout, sizes the window, binds views
 * and listeners, then fills in the texts. Each tap calls the matching abstract method and then
 * reports the click to the Sensors Data tracker. The dialog never dismisses itself, so subclasses
 * decide when it closes.
 */
package com.valbetor.usercenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.widget.flurring.BlurringView;
import com.valbetor.usercenter.R;

public abstract class BlurringDialog extends Dialog{
	/**
	 * Kept as an Activity because both the screen width and the decor view that the blur copies
	 * come from it.
	 */
	private Activity context;
	private TextView center_pop_title, dialog_left, dialog_right, major_tips;
	private String title, left, right;
	private BlurringView blurringView;

	public BlurringDialog(Activity context, String title, String left, String right) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.left = left;
		this.right = right;
	}

	private void init(){
		center_pop_title = findViewById(R.id.center_pop_title);
		dialog_left = findViewById(R.id.dialog_left);
		dialog_right = findViewById(R.id.dialog_right);
		major_tips = findViewById(R.id.major_tips);
		dialog_left.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				left();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		dialog_right.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				right();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		major_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				tips();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		blurringView = findViewById(R.id.blurring_view);
		// Uses the activity's whole decor view as the blur source, with white as the overlay
		// color; invalidate forces the first blurred draw.
		blurringView.setBlurredView(context.getWindow().getDecorView(), Color.WHITE);
		blurringView.invalidate();
	}

	/**
	 * Must run after init, because it writes into the views that init looks up. A null string
	 * simply shows empty text.
	 */
	private void initData(){
		center_pop_title.setText(title);
		dialog_left.setText(left);
		dialog_right.setText(right);
		
	}

	/**
	 * 设置窗口显示
	 */
	private void setDialogStyle(){
		// Makes the window as wide as the screen and centers it.
		int screenWidth = JFUtils.getScreenWidth(context);
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.width = screenWidth;
		wlp.gravity = Gravity.CENTER;
		getWindow().setAttributes(wlp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the layout must be set before init calls findViewById, and init must
		// finish before initData uses its fields.
		setContentView(R.layout.uc_blurring_dailog);
		setDialogStyle();
		init();
		initData();
	}
	
	public abstract void left();
	public abstract void right();
	public abstract void tips();
}
