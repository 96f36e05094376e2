/*
 * Sets a line's fill boundary to the chart's current y-axis minimum. The area under the line is
 * then filled down to the bottom of the y range rather than to zero.
 */
package app.quo.chart.format;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * 填充线位置取图表y轴最小值
 */
public class YChartMinCalculator implements IFillFormatter {

    @Override
    public float getFillLinePosition(ILineDataSet data, LineDataProvider chart) {
        return chart.getYChartMin();
    }
}
