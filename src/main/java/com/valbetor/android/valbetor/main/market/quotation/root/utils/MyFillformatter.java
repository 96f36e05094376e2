/*
 * Ends a line chart's fill at the chart's current lowest y-axis value, so the shaded area reaches
 * the bottom of the plotted range whatever the data.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class MyFillformatter implements IFillFormatter {

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return dataProvider.getYChartMin();
    }
}
