package com.valbetor.chartslibrary.view;

/**
 * The data area of a GridChart: the view less its margin, the latitude-title column and the
 * longitude-title row, measured live from the chart. The "padding" bounds are the data area less
 * the chart's data-quadrant paddings, which is where points are drawn.
 */
public class DataQuadrant {

    private final GridChart chart;

    public DataQuadrant(GridChart chart) {
        this.chart = chart;
    }

    public float getQuadrantStartX() {
        if (chart.axisYPosition == GridChart.AXIS_Y_POSITION_LEFT) {
            return chart.axisMargin + chart.latitudeTitleWidth + chart.axisWidth;
        }
        return chart.axisMargin;
    }

    public float getQuadrantStartY() {
        if (chart.axisXPosition == GridChart.AXIS_X_POSITION_TOP) {
            return chart.axisMargin + chart.longitudeTitleHeight + chart.axisWidth;
        }
        return chart.axisMargin;
    }

    public float getQuadrantWidth() {
        return chart.getWidth() - chart.axisMargin * 2 - chart.latitudeTitleWidth - chart.axisWidth;
    }

    public float getQuadrantHeight() {
        return chart.getHeight() - chart.axisMargin * 2 - chart.longitudeTitleHeight - chart.axisWidth;
    }

    /** Right edge of the data area. */
    public float getQuadrantEndX() {
        return getQuadrantStartX() + getQuadrantWidth();
    }

    /** Bottom edge of the data area. */
    public float getQuadrantEndY() {
        return getQuadrantStartY() + getQuadrantHeight();
    }

    public float getPaddingStartX() {
        return getQuadrantStartX() + chart.dataQuadrantPaddingLeft;
    }

    public float getPaddingStartY() {
        return getQuadrantStartY() + chart.dataQuadrantPaddingTop;
    }

    public float getPaddingEndX() {
        return getQuadrantEndX() - chart.dataQuadrantPaddingRight;
    }

    public float getPaddingEndY() {
        return getQuadrantEndY() - chart.dataQuadrantPaddingBottom;
    }

    public float getPaddingWidth() {
        return getQuadrantWidth() - chart.dataQuadrantPaddingLeft - chart.dataQuadrantPaddingRight;
    }

    public float getPaddingHeight() {
        return getQuadrantHeight() - chart.dataQuadrantPaddingTop - chart.dataQuadrantPaddingBottom;
    }

    public float getPaddingBottom() {
        return chart.dataQuadrantPaddingBottom;
    }
}
