/*
 * Formats chart entry values as numbers with grouping and exactly two decimals, ignoring the
 * entry, the data set and the viewport.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

	private DecimalFormat mFormat;
	
	public MyValueFormatter() {
		// For example, 1234567.5 becomes 1,234,567.50, rounded by DecimalFormat's default
		// half-even mode.
		mFormat = new DecimalFormat("###,###,###,##0.00");
	}

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		return mFormat.format(value);
	}

}
