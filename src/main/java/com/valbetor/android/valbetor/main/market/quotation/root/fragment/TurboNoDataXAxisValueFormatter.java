/*
 * Labels a chart's x axis with three fixed time strings at the exact positions 0, 50 and 110. Any
 * other value gets an empty label, so only those three ticks show text.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class TurboNoDataXAxisValueFormatter implements IAxisValueFormatter {
    protected String[] labels = new String[]{
            "9:30", "12:00/13:00", "16:00"
    };

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        if(value == 0) {
            return labels[0];
        } else if(value == 50) {
            return labels[1];
        } else if(value == 110) {
            return labels[2];
        }
        return "";
    }
}
