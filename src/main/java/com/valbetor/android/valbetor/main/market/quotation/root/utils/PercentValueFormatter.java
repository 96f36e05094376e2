/*
 * Shows chart values already in percent units with grouping, two decimals and a "%" sign, e.g.
 * 12.5 as "12.50%" and 1234.567 as "1,234.57%". The value is not multiplied by 100.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentValueFormatter implements IValueFormatter {
    private DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value) + "%";
    }
}
