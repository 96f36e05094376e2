/*
 * Holds one process-wide, replaceable ChartConfig that starts with the class defaults.
 */
package app.chart.indicator

object ChartConfigHolder {
    var config: ChartConfig = ChartConfig()
}
