/*
 * A LineChart subclass that adds no behaviour, exposing only the constructors used from code and
 * from XML inflation.
 */
package com.braritor.litehomemodule.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class PositionChart extends LineChart {
    public PositionChart(Context context) {
        super(context);
    }

    public PositionChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
