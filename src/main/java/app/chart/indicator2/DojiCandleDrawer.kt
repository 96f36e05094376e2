/*
 * For candles whose close equals the open, fills rect via PathUtils.setCenteredRect from x and the
 * turnover; other candles leave rect unchanged.
 */
package app.chart.indicator2

import android.graphics.RectF
import app.chart.model.CandleData
import app.chart.paint.PathUtils

//十字星
internal object DojiCandleDrawer : ((RectF, Float, CandleData) -> Unit) {
	override fun invoke(rect: RectF, x: Float, it: CandleData) {
		if (it.iClose() == it.iOpen()) {
			PathUtils.setCenteredRect(
				rect, x, (it.iTurnover() / 2).toFloat(), 8f, it.iTurnover().toFloat()
			)
		}
	}
}
