/*
 * Labels chart x-axis positions with three localized capital-size strings, which are read from
 * resources once at construction.
 */
package com.valbetor.quolib.widget.mp_chart;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.valbetor.quolib.R;

public class CapitalTrendXAxisValueFormatter implements IAxisValueFormatter {

	protected String[] capitalLabels = null;

	public CapitalTrendXAxisValueFormatter(Context context) {
		capitalLabels = new String[]{ // x轴坐标的数据值
				context.getString(R.string.quo_cash_big),
				context.getString(R.string.quo_cash_middle),
				context.getString(R.string.quo_cash_small)};
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		int i = (int)value;
		// Axis value 1 maps to index 0, 2 to index 1 and 3 to index 2; the float is truncated
		// first, so 2.7 also gives the second label.
		return capitalLabels[i-1];
	}
}
