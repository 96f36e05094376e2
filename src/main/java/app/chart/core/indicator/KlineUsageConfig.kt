package app.chart.core.indicator

import app.chart.indicator.ChartConfigHolder

/**
 * The shared K-line chart settings, saved under sp_data/KLINE_CONFIG: the K-line screen names the
 * holder KlineUsageConfig, the rest of the chart code ChartConfigHolder. One object, two names.
 */
typealias KlineUsageConfig = ChartConfigHolder
