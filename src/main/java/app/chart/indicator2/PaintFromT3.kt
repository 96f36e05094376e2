package app.chart.indicator2

import app.chart.indicator.ChartConfigHolder
import app.chart.paint.PaintFactory

/**
 * Reads config.crColors[3] on every call, so the color comes from the current config.
 */
val PaintFromT3 = { PaintFactory.createCornerStrokePaint(ChartConfigHolder.config.crColors[3]) }
