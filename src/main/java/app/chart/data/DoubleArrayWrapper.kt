/*
 * Holds a plain DoubleArray of values as an IndicatorValue.
 */
package app.chart.data

class DoubleArrayWrapper(val values: DoubleArray) : IndicatorValue()
