/*
 * Keeps a formatted date-time string in step with a pair of date and time pickers and shows it as
 * the dialog title. Either picker's change callback rebuilds the string from the current values of
 * both pickers, so datePicker, timePicker and dialog must be assigned before any change event
 * arrives. DateTimeSetListener then copies the latest dateTimeText into an EditText when its
 * dialog button is clicked, while EmptyClickListener only forwards the click to VdsAgent.
 */
package com.valbetor.android.valbetor.main.live.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickDialogUtil implements
		DatePicker.OnDateChangedListener,TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	String dateTimeText;

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// The time callback reuses the date handler; the dummy arguments are ignored because that
		// handler reads both pickers itself.
		onDateChanged(null,0,0,0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();

		// DatePicker months are zero-based like Calendar's, so getMonth() passes straight through;
		// seconds keep the value from Calendar.getInstance() but the format drops them, so 21
		// hours and 5 minutes on the time picker show as "21:05".
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		dateTimeText=sdf.format(calendar.getTime());
		dialog.setTitle(dateTimeText);
	}
	
	static class EmptyClickListener implements DialogInterface.OnClickListener {
		@Override
		@Instrumented
		public void onClick(DialogInterface dialog, int which) {
			VdsAgent.onClick(this, dialog, which);
		}
	}

	static class DateTimeSetListener implements DialogInterface.OnClickListener {
		EditText editText;
		DateTimePickDialogUtil dateTimePickUtil;

		DateTimeSetListener(EditText editText, DateTimePickDialogUtil util) {
			this.editText = editText;
			this.dateTimePickUtil = util;
		}

		@Override
		@Instrumented
		public void onClick(DialogInterface dialog, int which) {
			VdsAgent.onClick(this, dialog, which);
			// Copies whatever the last change callback stored; if no picker has changed yet, this
			// class has not set the field.
			editText.setText(dateTimePickUtil.dateTimeText);
		}
	}
}
