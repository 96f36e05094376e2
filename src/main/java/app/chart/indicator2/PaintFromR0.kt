package app.chart.indicator2

import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * Reads config.macdColors[0] on every call, so the color comes from the current config.
 */
val PaintFromR0 = { PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.macdColors[0]) }
