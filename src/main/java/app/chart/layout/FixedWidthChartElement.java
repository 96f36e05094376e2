/*
 * Chart element with a fixed width from its constructor and a height that spans the chart minus
 * the border on both sides. Example: chart height 400 and border 2 give 396.
 */
package app.chart.layout;

import com.valbetor.chartslibrary.view.GridChart;

public class FixedWidthChartElement extends AbstractChartElement {
    public float fixedWidth;

    public FixedWidthChartElement(GridChart chart, int mode, float fixedWidth) {
        super(chart, mode);
        this.fixedWidth = fixedWidth;
    }

    @Override
    public float getAvailableWidth() {
        return this.fixedWidth;
    }

    @Override
    public float getAvailableHeight() {
        return this.chart.getHeight() - (this.chart.getBorderWidth() * 2.0f);
    }
}
