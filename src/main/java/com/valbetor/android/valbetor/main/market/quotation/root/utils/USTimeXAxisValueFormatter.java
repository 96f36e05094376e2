/*
 * Labels a minute-indexed x axis: 0, 150 and 390 minutes after the 9:30 open give 9:30, 12:00 and
 * 16:00, and every other value gets an empty label.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class USTimeXAxisValueFormatter implements IAxisValueFormatter
{
    protected String[] labels = new String[] {"9:30","12:00","16:00"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is compared exactly, so a value such as 149.9 stays unlabelled.
        if(value == 0) {
            return labels[0];
        }else if(value == 150){
            return labels[1];
        }else if(value == 390){
            return labels[2];
        }
        return "";
    }

}
