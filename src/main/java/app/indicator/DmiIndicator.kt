/*
 * Computes DMI for each candle: raw true range and directional movements, their smoothed values,
 * pdi and mdi, then ADX and ADXR. Each stage is seeded by a plain average once enough candles
 * exist. After that, IndicatorMath.smoothRecursive updates it from the previous candle's DmiValue,
 * so candles must be calculated in ascending order from 0. reset loads period1 and period2 from
 * dmiParams.
 */
package app.indicator

import app.chart.data.DmiValue
import app.chart.indicator.ChartConfigHolder
import app.chart.indicator.IndicatorMath
import app.chart.model.CandleData
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.max

object DmiIndicator : IndicatorCalculator<DmiValue> {
    var period1 = 0
        private set
    var period2 = 0
        private set

    override fun getName(): String = "DMI" + period1 + period2

    override fun getMinCount(): Int = max(period1, period2)

    override fun reset() {
        period1 = ChartConfigHolder.config.dmiParams[0]
        period2 = ChartConfigHolder.config.dmiParams[1]
    }

    override fun calculate(datas: CopyOnWriteArrayList<out CandleData>, index: Int): DmiValue {
        val dmiItem = DmiValue()

        // The item is attached before its fields are filled, so the candle already holds the
        // object that the steps below complete.
        datas[index].dmi = dmiItem

        val data = datas[index]
        // Candle 0 has no predecessor: its true range is high minus low, and both movements are 0.
        if (index == 0) {
            dmiItem.trueRange = (data.iHigh() - data.iLow()).toDouble()
            dmiItem.plusDm = 0.0
            dmiItem.minusDm = 0.0
        } else {
            val prevData = datas[index - 1]

            dmiItem.trueRange = IndicatorMath.maxAbs(
                (data.iHigh() - data.iLow()).toDouble(),
                (data.iHigh() - data.iLast()).toDouble(),
                (data.iLast() - data.iLow()).toDouble()
            )

            val highDiff = (data.iHigh() - prevData.iHigh()).toDouble()
            val lowDiff = (prevData.iLow() - data.iLow()).toDouble()

            // Only the larger positive move counts: high up 2 and low down 1 give plusDm 2 and
            // minusDm 0. Equal moves give 0 for both.
            dmiItem.plusDm = if (highDiff > 0.0 && highDiff > lowDiff) highDiff else 0.0
            dmiItem.minusDm = if (lowDiff > 0.0 && lowDiff > highDiff) lowDiff else 0.0
        }
        // Raw values stay stored on these early candles because the seed below sums them.
        if (index < period1 - 1) {
            dmiItem.mdi = 0f
            dmiItem.pdi = 0f
            dmiItem.adx = 0f
            dmiItem.adxr = 0f
            return dmiItem
        } else if (index == period1 - 1) {
            // At index period1 - 1 the smoothed values are seeded as the plain average of the raw
            // values of candles 0 to index.
            var sumTrueRange = 0.0
            var sumPlusDM = 0.0
            var sumMinusDM = 0.0
            for (i in 0..<index) {
                val item = datas[i].dmi
                if (item != null) {
                    sumTrueRange +=
                        item.trueRange
                    sumPlusDM +=
                        item.plusDm
                    sumMinusDM +=
                        item.minusDm
                }
            }
            dmiItem.smoothedTr = (sumTrueRange + dmiItem.trueRange) / period1
            dmiItem.smoothedPlusDm = (sumPlusDM + dmiItem.plusDm) / period1
            dmiItem.smoothedMinusDm = (sumMinusDM + dmiItem.minusDm) / period1
        } else {
            // A missing previous item falls back to 0.0 as the previous smoothed value.
            val prevItem = datas[index - 1].dmi
            dmiItem.smoothedTr = IndicatorMath.smoothRecursive(
                dmiItem.trueRange, period1.toDouble(),
                (prevItem?.smoothedTr ?: 0.0)
            )
            dmiItem.smoothedPlusDm = IndicatorMath.smoothRecursive(
                dmiItem.plusDm,
                period1.toDouble(),
                (prevItem?.smoothedPlusDm ?: 0.0)
            )
            dmiItem.smoothedMinusDm = IndicatorMath.smoothRecursive(
                dmiItem.minusDm,
                period1.toDouble(),
                (prevItem?.smoothedMinusDm ?: 0.0)
            )
        }
        // A zero smoothed true range makes these divisions give NaN or infinity.
        val pdi =
            (dmiItem.smoothedPlusDm *
                100 / dmiItem.smoothedTr).toFloat()
        val mdi =
            (dmiItem.smoothedMinusDm *
                100 / dmiItem.smoothedTr).toFloat()

        dmiItem.pdi = pdi
        dmiItem.mdi = mdi

        // With period1 14 and period2 6, smoothing is seeded at index 13, ADX at 18 and ADXR at
        // 23. Earlier stages stay 0.
        if (index < period1 - 1 + (period2 - 1)) {
            dmiItem.adx = 0f
            dmiItem.adxr = 0f
            return dmiItem
        } else {
            if (index == period1 - 1 + (period2 - 1)) {
                var sumDx = 0.0
                val startIndex = index - (period2 - 1)
                // The window starts at period1 - 1, the first candle with pdi and mdi. It averages
                // DX = |mdi - pdi| * 100 / (mdi + pdi) over period2 candles, e.g. pdi 30 and mdi
                // 10 give DX 50.
                for (i in startIndex..<index) {
                    val item = datas[i].dmi
                    if (item != null) {
                        sumDx += (abs(
                            item.mdi -
                                item.pdi
                        ) * 100 / (item.mdi + item.pdi)).toDouble()
                    }
                }
                val finalDx = (sumDx + abs(mdi - pdi) * 100 / (mdi + pdi)) / period2
                dmiItem.adx = finalDx.toFloat()
            } else {
                val dx =
                    (abs(mdi - pdi) *
                        100 / (mdi + pdi)).toDouble()
                val prevDmi = datas[index - 1].dmi
                dmiItem.adx = IndicatorMath.smoothRecursive(
                    dx,
                    period2.toDouble(),
                    (prevDmi?.adx ?: 0.0f).toDouble()
                ).toFloat()
            }

            // ADXR is seeded from the average of the first period2 ADX values, then smoothed from
            // the previous candle's ADXR.
            if (index < period1 - 1 + (period2 - 1) * 2) {
                dmiItem.adxr = 0f
            } else if (index == period1 - 1 + (period2 - 1) * 2) {
                var sumAdx = 0.0
                val startIndex = index - (period2 - 1)
                for (i in startIndex..<index) {
                    sumAdx += (datas[i].dmi?.adx ?: 0.0f).toDouble()
                }
                val finalAdxr = (sumAdx + dmiItem.adx) / period2
                dmiItem.adxr = finalAdxr.toFloat()
            } else {
                dmiItem.adxr = IndicatorMath.smoothRecursive(
                    dmiItem.adx.toDouble(),
                    period2.toDouble(),
                    (datas[index - 1].dmi?.adxr ?: 0.0f).toDouble()
                ).toFloat()
            }
            return dmiItem
        }
    }

    fun refresh(): DmiIndicator {
        reset()
        return this
    }
}
