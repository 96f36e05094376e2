/*
 * Shows chart values with comma grouping and exactly two decimals, e.g. 1234567.5 as
 * "1,234,567.50". The symbols come from the default locale, and each formatter keeps one
 * DecimalFormat.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {
    private DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value);
    }
}
