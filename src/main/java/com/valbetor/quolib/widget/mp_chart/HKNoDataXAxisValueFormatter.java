/*
 * Puts three fixed time labels on an x-axis at positions 0, 150 and 330, and returns an empty
 * string for every other position so only those ticks show text.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class HKNoDataXAxisValueFormatter implements IAxisValueFormatter {

	protected String[] timeLabels = null;

	public HKNoDataXAxisValueFormatter() {
		timeLabels = new String[]{"9:30", "12:00/13:00", "16:00"};
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		String date = "";
		// These are exact float comparisons, so a value of 149.9 gets no label.
		if (value == 0) {
			date = timeLabels[0];
		} else if (value == 150) {
			date = timeLabels[1];
		} else if (value == 330) {
			date = timeLabels[2];
		} else {
			date = "";
		}
		return date;
	}
}
