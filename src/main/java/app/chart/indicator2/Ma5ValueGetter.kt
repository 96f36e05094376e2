package app.chart.indicator2

import app.chart.model.CandleData

/**
 * MA5
 */
object Ma5ValueGetter : (CandleData) -> Float by { kline ->
    if((kline.ma?.values?.size ?: 0) > 5 && (kline.ma?.values?.get(5) ?: 0) != 0) kline.ma?.values?.get(5)?.toFloat() ?: Float.NaN else Float.NaN
}
