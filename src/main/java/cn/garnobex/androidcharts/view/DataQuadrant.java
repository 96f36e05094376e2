package cn.garnobex.androidcharts.view;

/**
 * The data area of a GridChart: the view less its border, the Y-axis title column and the X-axis
 * title row, measured live from the chart. The "padding" bounds are the data area less the
 * chart's data-quadrant paddings, which is where points are drawn.
 */
public class DataQuadrant {

    private final GridChart chart;

    public DataQuadrant(GridChart chart) {
        this.chart = chart;
    }

    public float getQuadrantStartX() {
        if (chart.axisYPosition == GridChart.AXIS_Y_POSITION_LEFT) {
            return chart.borderWidth + chart.axisYTitleQuadrantWidth + chart.axisWidth;
        }
        return chart.borderWidth;
    }

    public float getQuadrantStartY() {
        if (chart.axisXPosition == GridChart.AXIS_X_POSITION_TOP) {
            return chart.borderWidth + chart.axisXTitleQuadrantHeight + chart.axisWidth;
        }
        return chart.borderWidth;
    }

    public float getQuadrantWidth() {
        return chart.getWidth() - chart.borderWidth * 2 - chart.axisYTitleQuadrantWidth - chart.axisWidth;
    }

    public float getQuadrantHeight() {
        return chart.getHeight() - chart.borderWidth * 2 - chart.axisXTitleQuadrantHeight - chart.axisWidth;
    }

    public float getQuadrantPaddingStartX() {
        return getQuadrantStartX() + chart.dataQuadrantPaddingLeft;
    }

    public float getQuadrantPaddingStartY() {
        return getQuadrantStartY() + chart.dataQuadrantPaddingTop;
    }

    public float getQuadrantPaddingEndY() {
        return getQuadrantStartY() + getQuadrantHeight() - chart.dataQuadrantPaddingBottom;
    }

    public float getQuadrantPaddingWidth() {
        return getQuadrantWidth() - chart.dataQuadrantPaddingLeft - chart.dataQuadrantPaddingRight;
    }

    public float getQuadrantPaddingHeight() {
        return getQuadrantHeight() - chart.dataQuadrantPaddingTop - chart.dataQuadrantPaddingBottom;
    }

    public float getPaddingBottom() {
        return chart.dataQuadrantPaddingBottom;
    }
}
