/*
 * Reads ema.values[1] as a Float, or NaN when ema, values or that element is missing.
 */
package app.chart.indicator2

import app.chart.model.CandleData

val Ema1ValueGetter = { it: CandleData ->
    // 数组长度大于1 再返回第二个的值
    (if ((it.ema?.values?.size
            ?: 1) > 1
    ) it.ema?.values?.get(1)?.toFloat() else null) ?: Float.NaN
}
