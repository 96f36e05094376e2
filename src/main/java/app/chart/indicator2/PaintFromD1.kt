package app.chart.indicator2

import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * Reads config.vrColors[1] on every call, so the color comes from the current config.
 */
val PaintFromD1 = { PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.vrColors[1]) }
