/*
 * Marker interface that declares no methods.
 */
package app.chart.layout;

public interface ChartMarkable {
}
