/*
 * Derives every edge and content measure from insets and available size, both supplied by
 * subclasses, plus four paddings that default to 5. getBottomInset is the Y where the region
 * starts. The region extends from there by the available height, so getTopEdge is that start plus
 * top padding and getBottomEdge is the start plus the height.
 */
package app.chart.layout;

import com.valbetor.chartslibrary.view.GridChart;

public abstract class ChartLayoutBase implements ChartLayout {
    public GridChart chart;
    public float paddingBottom = 5.0f;
    public float paddingLeft = 5.0f;
    public float paddingRight = 5.0f;
    public float paddingTop = 5.0f;

    public ChartLayoutBase(GridChart chart) {

        this.chart = chart;
    }

    /**
     * Spans from the left inset to the far edge of the available width. Example: inset 10 plus
     * width 100 gives 110.
     */
    public float getTotalWidth() {
        return getLeftInset() + getAvailableWidth();
    }

    public float getTopEdge() {
        return getBottomInset() + this.paddingTop;
    }

    public float getLeftEdge() {
        return getLeftInset() + this.paddingLeft;
    }

    public float getBottomEdge() {
        return getBottomInset() + getAvailableHeight();
    }

    /**
     * Nothing is clamped here. Example: width 100 with default paddings gives 90, and paddings
     * wider than the available width give a negative result.
     */
    public float getContentWidth() {
        return (getAvailableWidth() - this.paddingLeft) - this.paddingRight;
    }

    public float getContentHeight() {
        return (getAvailableHeight() - this.paddingTop) - this.paddingBottom;
    }

    /**
     * Example: inset 10, width 100 and right padding 5 give 105.
     */
    public float getContentRight() {
        return getTotalWidth() - this.paddingRight;
    }

    /**
     * Example: bottom inset 20, height 50 and bottom padding 5 give 65.
     */
    public float getContentBottom() {
        return getBottomEdge() - this.paddingBottom;
    }

    public float getPaddingTop() {
        return this.paddingTop;
    }

    public void setPaddingTop(float padding) {
        this.paddingTop = padding;
    }

    public float getPaddingLeft() {
        return this.paddingLeft;
    }

    public void setPaddingLeft(float padding) {
        this.paddingLeft = padding;
    }

    public float getPaddingBottom() {
        return this.paddingBottom;
    }

    public void setPaddingBottom(float padding) {
        this.paddingBottom = padding;
    }

    public float getPaddingRight() {
        return this.paddingRight;
    }

    public void setPaddingRight(float padding) {
        this.paddingRight = padding;
    }
}
