package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * X-axis labels for the capital trend chart; x values start at 1.
 */
public class CapitalTrendXAxisValueFormatter implements IAxisValueFormatter {

    protected String[] capitalLabels = new String[]{"大单", "中单", "小单"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // x values 1 to 3 map to indexes 0 to 2. Any other value throws an index exception.
        return capitalLabels[(int)value -1];
    }
}
