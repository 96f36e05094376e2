package app.chart.model

/**
 * The chart code names its time-stamped entries both Timed and DataItem: one type, one member
 * (iTime()), so Timed stands for DataItem.
 */
typealias Timed = DataItem
