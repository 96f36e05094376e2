package app.chart.indicator2

import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * Reads config.emaColors[1] on every call, so the color comes from the current config.
 */
val PaintFromQ1 = { PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.emaColors[1]) }
