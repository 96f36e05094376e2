/*
 * Renders the volume pane: reset() fills the inherited renderers map with up, down and equal
 * volume bars plus one MA line per enabled period, and builds the legend color spans. formatVolume
 * scales values into a unit range for axis and legend text, and getLabel writes the legend into
 * the shared builder. reset() must run again after the volume MA colors or periods change, since
 * spans and the MA_LINE_ keys are built from them.
 */
package app.chart.indicator2

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.chart.indicator.ChartConfigHolder
import app.chart.model.CandleData
import app.chart.paint.NumberFormatter
import app.chart.render.BoxRenderer
import app.chart.render.CompositeRenderer
import app.chart.render.DateLineRenderer
import app.chart.view.OffsetColorSpan
import app.indicator.VolmaIndicator
import com.jalravex.chart.R
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

class VolumeIndicator(val context: Context, val showVolumeMa: Boolean = true) :
	CompositeRenderer<CandleData>() {
	val numberFormat = NumberFormatter("0.000", 3)

	//均线图例颜色
	var spans: Array<OffsetColorSpan> = arrayOf()

	init {
		reset()
	}

	override fun reset() {
		spans = ChartConfigHolder.config.volMaColors.map {
			OffsetColorSpan(it.toInt(), 10)
		}.toTypedArray()
		renderers["VOL_UP"] = BoxRenderer(VolumeValue, VolumeBarDrawer, MacdPaintProviderAlt)
		renderers["VOL_DOWN"] = BoxRenderer(VolumeValueAlt, DownCandleDrawer, ValuePaint)
		renderers["VOL_EQUAL"] = BoxRenderer(VolumeValue2, EqualCandleDrawer, PaintSupplierN)
		// Drops every MA line left by an earlier reset, so a period now set to -1, or a hidden MA,
		// leaves no stale renderer.
		renderers.keys.removeAll { it.startsWith("MA_LINE_") }
		if (showVolumeMa) {
			// Here index is the period's position in maConfig; periods of -1 are skipped.
			VolmaIndicator.maConfig.forEachIndexed { index, maN ->
				if (maN != -1) {
					renderers["MA_LINE_${index}"] = DateLineRenderer(
						VolMaValueAt(index), ConfigVolumeMaPaintAt(
							index
						)
					)
				}
			}
		}
	}

	override val labelCount: Int get() = 1

	override fun formatValue(value: Double): String? {
		return formatVolume(value)
	}

	fun formatVolume(volume: Double): String {
		if (volume.isNaN() || volume.isInfinite()) return "--"
		// Example: 123456 gives floor(5.09) = 5, so pow is 4 and v is 12.3456 before the unit is
		// appended; a volume of 0 gives log10 -Infinity, pow stays 0 and v is 0, returning --.
		val powerOf10 = floor(log10(volume)).toInt()
		var pow = 0
		var unit = ""
		if (powerOf10 >= 12) {
			pow = 12
			unit = context.getString(R.string.chart_millions_billions)
		} else if (powerOf10 >= 8) {
			pow = 8
			unit = context.resources.getString(R.string.chart_billions)
		} else if (powerOf10 >= 4) {
			pow = 4
			unit = context.resources.getString(R.string.chart_millions)
		}
		val v = volume / 10.0.pow(pow.toDouble())
		if (v == 0.0) return "--"
		var res = numberFormat.format(v)
		res += unit
		if (res.isEmpty()) {
			res = "--"
		}
		return res
	}

	override fun getLabel(kline: CandleData): SpannableStringBuilder? {
		// The builder is reused across calls, so the object returned here is overwritten by the
		// next getLabel call.
		builder.clear()
		val volMa = kline.volMa
		builder.append("VOL" + ":")
		builder.append(formatValue(kline.iVolume()))
		if (showVolumeMa) {
			val periods = VolmaIndicator.maConfig
			if (volMa == null) {
				var length = builder.length
				// spans and volMa.values are indexed by the period's position in maConfig, so both
				// need an entry for every enabled position.
				for (it in periods.indices) {
					if (periods[it] != -1) {
						val text = periods[it].toString() + "--"
						val len = text.length + length
						builder.append(text)
						builder.setSpan(spans[it], length, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
						length = len
					}
				}
			} else {
				var length = builder.length
				for (it in periods.indices) {
					if (periods[it] != -1) {
						val text = periods[it].toString() + ":" + formatValue(volMa.values[it])
						val len = text.length + length
						builder.append(text)
						builder.setSpan(spans[it], length, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
						length = len
					}
				}
			}
		}
		return builder
	}
}
