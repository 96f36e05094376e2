/*
 * Chart element with a fixed height from its constructor and a width that spans the chart minus
 * the border on both sides. Example: chart width 500 and border 2 give 496.
 */
package app.chart.layout;

import com.valbetor.chartslibrary.view.GridChart;

public class FixedHeightChartElement extends AbstractChartElement {
    public float fixedHeight;

    public FixedHeightChartElement(GridChart chart, int mode, float fixedHeight) {
        super(chart, mode);
        this.fixedHeight = fixedHeight;
    }

    @Override
    public float getAvailableWidth() {
        return this.chart.getWidth() - (this.chart.getBorderWidth() * 2.0f);
    }

    @Override
    public float getAvailableHeight() {
        return this.fixedHeight;
    }
}
