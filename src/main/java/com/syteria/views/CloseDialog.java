/*
 * A dialog that cannot be dismissed by back or outside touches; it closes through its layout's
 * button. That button cancels the dialog, then notifies an optional CloseListener.
 */
package com.syteria.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;

public class CloseDialog extends AlertDialog{
	private Context context;
	private CloseListener closeListener;
	private Button bt_cancle;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the button lookup finds nothing.
		setContentView(R.layout.dialog); 
		bt_cancle = (Button) findViewById(R.id.bt_cancle);
		bt_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Cancels first, so the listener runs after the dialog has been cancelled.
				cancel();
				if(closeListener!=null){
					closeListener.downCancle();
				}
				// Reports the click to the analytics helper after the dialog's own handling.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	} 
	
	public void setCloseListener(CloseListener closeListener){
		this.closeListener = closeListener;
	}
	public CloseDialog(Context context, int theme) { 
		super(context, theme);
		this.context = context; 
		// With cancelable set to false, the button is the only way the user can close it.
		setCancelable(false);
	}
	/**
	 * Called after the button cancels the dialog.
	 */
	public interface CloseListener{
		void downCancle();
	}
}
