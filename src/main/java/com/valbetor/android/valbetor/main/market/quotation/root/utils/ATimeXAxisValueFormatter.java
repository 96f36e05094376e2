/*
 * Labels intraday chart x positions. Positions 0, 120 and 240 get the open, lunch-break and close
 * times from timeLabels, which are two 120-minute sessions. Any other position shows as its number
 * text, such as "60.0".
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * X-axis labels for the A-share intraday time chart: open, lunch break and close.
 */
public class ATimeXAxisValueFormatter implements IAxisValueFormatter {

    protected String[] timeLabels = new String[]{"9:30", "11:30/13:00", "15:00"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if(value == 0){
            return timeLabels[0];
        }else if(value == 120){
            return timeLabels[1];
        }else if(value == 240){
            return timeLabels[2];
        }
        return value+"";
    }
}
