/*
 * Sets the given rect to an 8-wide volume bar at x for candles that close above their open. Any
 * other candle leaves the rect unchanged.
 */
package app.chart.indicator2

import android.graphics.RectF
import app.chart.model.CandleData
import app.chart.paint.PathUtils

object VolumeBarDrawer : ((RectF, Float, CandleData) -> Unit) {
    private fun drawVolumeBar(rectF: RectF, x: Float, kline: CandleData) {
        val width = 8F
        if (kline.iClose() > kline.iOpen()) {
            // The centre y is half the volume and the height is the full volume, so a volume of
            // 200 gives centre 100 and height 200.
            PathUtils.setCenteredRect(
                rectF,
                x,
                (kline.iVolume() / 2).toFloat(),
                width,
                kline.iVolume().toFloat()
            )
        }
    }

    override fun invoke(rectF: RectF, x: Float, kline: CandleData) {
        drawVolumeBar(rectF, x, kline)
    }

}
