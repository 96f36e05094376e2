package app.chart.indicator2

import app.chart.model.CandleData

/**
 * MA1
 */
object Ma1ValueGetter : (CandleData) -> Float by { kline ->
    if((kline.ma?.values?.size ?: 0) > 0 || (kline.ma?.values?.getOrNull(0) ?: 0) != 0) kline.ma?.values?.get(0)?.toFloat() ?: Float.NaN else Float.NaN
}
