/*
 * Receives separate fill, border and text colors as int values.
 */
package app.chart.paint;

public interface ColorTarget {
    void setFillColor(int color);

    void setBorderColor(int color);

    void setTextColor(int color);
}
