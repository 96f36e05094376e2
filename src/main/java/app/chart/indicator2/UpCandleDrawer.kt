/*
 * Sets rectF only when close is above open, passing PathUtils the centre x, half the turnover, 8
 * and the full turnover. For example, turnover 200 gives 100 and 200.
 */
package app.chart.indicator2

import android.graphics.RectF
import app.chart.model.CandleData
import app.chart.paint.PathUtils

object UpCandleDrawer : (RectF, Float, CandleData) -> Unit {
    override fun invoke(rectF: RectF, centerX: Float, iKline: CandleData) {
        if (iKline.iClose() > iKline.iOpen()) {
            PathUtils.setCenteredRect(
                rectF,
                centerX,
                (iKline.iTurnover() / 2).toFloat(),
                8f,
                iKline.iTurnover().toFloat()
            )
        }
    }
}
