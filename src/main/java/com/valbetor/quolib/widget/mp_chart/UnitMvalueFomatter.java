/*
 * Formats bar-chart axis values by dividing by 100, applying grouping and two decimals, and
 * appending M; for example, 250 becomes 2.50M.
 */
package com.valbetor.quolib.widget.mp_chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** * 柱状图把百万的值显示为M */
public class UnitMvalueFomatter implements IAxisValueFormatter {
	private DecimalFormat mFormat;
	public UnitMvalueFomatter() {
		mFormat = new DecimalFormat("###,###,###,##0.00");
	}
	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		String base = mFormat.format(value / 100) + "M";
		return base;
	}
}
