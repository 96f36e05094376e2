/*
 * Gives fixed x-axis labels for a chart with no data: positions 0, 50 and 110 map to the three
 * entries in labels, and every other value gets an empty label.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class HKNoDataXAxisValueFormatter implements IAxisValueFormatter {
    protected String[] labels = new String[]{"9:30", "12:00/13:00", "16:00"};

    HKNoDataXAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The matching uses exact float equality, so a value like 49.9 gets no label.
        if (value == 0f) {
            return labels[0];
        } else if (value == 50f) {
            return labels[1];
        } else if (value == 110f) {
            return labels[2];
        }
        return "";
    }
}
