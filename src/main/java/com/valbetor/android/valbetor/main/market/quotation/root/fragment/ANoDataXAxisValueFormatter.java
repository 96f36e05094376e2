/*
 * Labels x-axis positions on a chart with no data: only positions exactly 0, 10 and 20 get one of
 * the three time labels, and every other value gets an empty string.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class ANoDataXAxisValueFormatter implements IAxisValueFormatter {

    /**
     * Read by index 0 to 2 in getFormattedValue, so a subclass that replaces the array must keep
     * at least three entries.
     */
    protected String[] timeLabels = new String[]{"9:30", "11:30/13:00", "15:00"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is compared exactly, so a position such as 10.5 gets the empty label.
        if (value == 0) {
            return timeLabels[0];
        } else if (value == 10) {
            return timeLabels[1];
        } else if (value == 20) {
            return timeLabels[2];
        }
        return "";
    }

}
