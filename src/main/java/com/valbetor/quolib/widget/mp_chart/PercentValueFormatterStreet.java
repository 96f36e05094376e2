/*
 * Formats chart values as two-decimal percentages, each prefixed by a name taken in turn from the
 * supplied array, so the labels follow the order in which the chart asks for values.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentValueFormatterStreet implements IValueFormatter {

	private DecimalFormat mFormat;
	private int index = -1;
	private String[] name;
	
	public PercentValueFormatterStreet(String[] name) {
		mFormat = new DecimalFormat("###,###,###,##0.00");
		this.name = name;
	}

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		// The counter persists across calls and wraps to 0 after the last name, so names A and B
		// give A, B, A. An empty array yields just the percentage.
		index ++;
		if(index > name.length - 1){
			index = 0;
		}
		if(name.length > 0 && index < name.length){
			return name[index]+":"+mFormat.format(value)+"%";
		}
		return mFormat.format(value)+"%";
	}

}
