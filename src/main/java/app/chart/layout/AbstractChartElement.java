/*
 * Base for chart elements that start with zero padding and take their insets from the owning
 * GridChart based on mode. In mode 1 the bottom inset is the data quadrant's end Y. In modes other
 * than 1, 2 and 4 the left inset is the quadrant's end X. Every other case uses twice the chart
 * border width. Subclasses supply the available width and height.
 */
package app.chart.layout;

import android.graphics.Color;

import com.valbetor.chartslibrary.view.GridChart;

public abstract class AbstractChartElement extends ChartLayoutBase implements ChartDecoration {
    public int color = Color.RED;
    public int mode = 1;
    public float strokeScale = 1.0f;

    public AbstractChartElement(GridChart chart, int mode) {
        super(chart);
        // These zeros replace ChartLayoutBase's default padding of 5, so content starts exactly at
        // the insets.
        this.paddingTop = 0.0f;
        this.paddingLeft = 0.0f;
        this.paddingBottom = 0.0f;
        this.paddingRight = 0.0f;
        this.mode = mode;
    }

    @Override
    public float getBottomInset() {
        // Example: with border width 3, modes 2, 4 and any unknown mode all return 6.
        if (this.mode == 1) {
            return this.chart.getDataQuadrant().getQuadrantEndY();
        }
        if (this.mode == 2) {
            return this.chart.getBorderWidth() * 2.0f;
        }
        if (this.mode == 4) {
            return this.chart.getBorderWidth() * 2.0f;
        }
        return this.chart.getBorderWidth() * 2.0f;
    }

    @Override
    public float getLeftInset() {
        if (this.mode == 1) {
            return this.chart.getBorderWidth() * 2.0f;
        }
        if (this.mode == 2) {
            return this.chart.getBorderWidth() * 2.0f;
        }
        if (this.mode == 4) {
            return this.chart.getBorderWidth() * 2.0f;
        }
        return this.chart.getDataQuadrant().getQuadrantEndX();
    }
}
