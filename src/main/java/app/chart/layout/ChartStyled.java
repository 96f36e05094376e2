/*
 * Marker interface with no methods, implemented by ChartElementStyle.
 */
package app.chart.layout;

public interface ChartStyled {
}
