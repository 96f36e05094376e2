/*
 * Uses the same scheme with its own three time labels, placed at exact positions 0, 50 and 130.
 * Values are compared with float equality, so 49.9 or any other value yields an empty string.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class USNoDataXAxisValueFormatter implements IAxisValueFormatter {
    protected String[] labels = new String[]{
            "9:30", "12:00", "16:00"
    };

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        if(value == 0) {
            return labels[0];
        } else if(value == 50) {
            return labels[1];
        } else if(value == 130) {
            return labels[2];
        }
        return "";
    }
}
