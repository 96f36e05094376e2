/*
 * Sets rectF only for a positive MACD value, centred at half its height. A null MACD becomes NaN,
 * which fails the > 0 test, so nothing is set.
 */
package app.chart.indicator2

import android.graphics.RectF
import app.chart.model.CandleData
import app.chart.paint.PathUtils

object MacdPositiveDrawer : (RectF, Float, CandleData) -> Unit {
    override fun invoke(rectF: RectF, centerX: Float, iKline: CandleData) {
        val height = iKline.macd?.macd?.toFloat() ?: Float.NaN
        if (height > 0) {
            PathUtils.setCenteredRect(rectF, centerX, height / 2, 8f, height)
        }
    }
}
