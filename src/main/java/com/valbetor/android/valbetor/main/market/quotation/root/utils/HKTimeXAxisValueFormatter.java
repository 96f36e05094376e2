/*
 * Labels intraday chart x positions. Positions 0, 150 and 330 get the open, lunch-break and close
 * times: a 150-minute morning plus a 180-minute afternoon. Any other position, compared as an
 * exact float, gets an empty label.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * X-axis labels for the HK intraday time chart: open, lunch break and close.
 */
public class HKTimeXAxisValueFormatter implements IAxisValueFormatter {

    protected String[] timeLabels = new String[]{"9:30", "12:00/13:00", "16:00"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if(value == 0){
            return timeLabels[0];
        }else if(value == 150){
            return timeLabels[1];
        }else if(value == 330){
            return timeLabels[2];
        }
        return "";
    }
}
