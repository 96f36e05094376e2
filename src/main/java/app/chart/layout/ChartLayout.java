/*
 * Layout contract for a rectangular chart region: insets place it, available size bounds it,
 * padding shrinks it to a content area, and the edge getters locate it.
 */
package app.chart.layout;

public interface ChartLayout {
    float getTotalWidth();

    void setPaddingBottom(float f);

    float getLeftInset();

    float getLeftEdge();

    float getTopEdge();

    void setPaddingLeft(float f);

    float getPaddingTop();

    void setPaddingRight(float f);

    float getContentWidth();

    float getAvailableHeight();

    float getContentHeight();

    float getPaddingBottom();

    float getPaddingRight();

    void setPaddingTop(float f);

    float getBottomInset();

    float getAvailableWidth();

    float getPaddingLeft();

    float getBottomEdge();

    float getContentRight();

    float getContentBottom();
}
