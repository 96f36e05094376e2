/*
 * Reads ema.values[2] as a Float, or NaN when ema, values or that element is missing.
 */
package app.chart.indicator2

import app.chart.model.CandleData

val Ema2ValueGetter = { it: CandleData ->
    // 数组长度大于2 再返回第三个的值
    (if ((it.ema?.values?.size
            ?: 2) > 2
    ) it.ema?.values?.get(2)?.toFloat() else null) ?: Float.NaN
}
