package app.chart.indicator2

import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * Reads config.rsiColors[2] on every call, so the color comes from the current config.
 */
val PaintFromA2 = { PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.rsiColors[2]) }
