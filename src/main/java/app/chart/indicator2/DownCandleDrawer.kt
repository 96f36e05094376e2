/*
 * Sets rectF only for a candle whose close is below its open, passing PathUtils the centre x, half
 * the volume, 8 and the full volume. For example, volume 100 gives 50 and 100.
 */
package app.chart.indicator2

import android.graphics.RectF
import app.chart.model.CandleData
import app.chart.paint.PathUtils

object DownCandleDrawer : (RectF, Float, CandleData) -> Unit {
    override fun invoke(rectF: RectF, centerX: Float, iKline: CandleData) {
        if (iKline.iClose() < iKline.iOpen()) {
            PathUtils.setCenteredRect(
                rectF,
                centerX,
                (iKline.iVolume() / 2).toFloat(),
                8f,
                iKline.iVolume().toFloat()
            )
        }
    }
}
