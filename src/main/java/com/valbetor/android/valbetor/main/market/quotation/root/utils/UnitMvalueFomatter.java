/*
 * Formats axis values by dividing by 100, grouping thousands with two decimals and appending M;
 * for example 123456 becomes 1,234.56M with the default locale's separators.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class UnitMvalueFomatter implements IAxisValueFormatter {

    private DecimalFormat format = new DecimalFormat("###,###,###,##0.00");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value / 100f) + "M";
    }
}
