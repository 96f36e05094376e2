/*
 * Marker interface with no methods, implemented by AbstractChartElement.
 */
package app.chart.layout;

public interface ChartDecoration {
}
