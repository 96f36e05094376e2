/*
 * When a candle closes below its open, fills rect through PathUtils.setCenteredRect from x and its
 * turnover; otherwise rect is left unchanged.
 */
package app.chart.indicator2

import android.graphics.RectF
import app.chart.model.CandleData
import app.chart.paint.PathUtils

/**
 * 空心阴线 或实阴线
 */
internal object BearCandleDrawer : ((RectF, Float, CandleData) -> Unit) {
	override fun invoke(rect: RectF, x: Float, it: CandleData) {
		if (it.iClose() < it.iOpen()) {
			PathUtils.setCenteredRect(
				rect, x, (it.iTurnover() / 2).toFloat(), 8f, it.iTurnover().toFloat()
			)
		}
	}
}
