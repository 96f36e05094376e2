package com.braritor.quotes.detail.bean

import androidx.annotation.Keep
import app.chart.data.AbstractIndicatorValue
import app.chart.data.BollValue
import app.chart.data.CciValue
import app.chart.data.CrValue
import app.chart.data.DmaValue
import app.chart.data.DmiValue
import app.chart.data.DoubleArrayWrapper
import app.chart.data.DualValue
import app.chart.data.KdjValue
import app.chart.data.MacdValue
import app.chart.data.ObvValue
import app.chart.data.RsiValue
import app.chart.data.SarValue
import app.chart.data.VrValue
import app.chart.data.WrValue
import app.chart.model.CandleStats

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so names stay as
 * declared at runtime.
 */
@Keep
class MinuteModel : CandleStats {

    var averge: Float? = null

    var close: Float? = null

    var high: Float? = null

    var last: Float? = null

    var lastClose: Float? = null

    var low: Float? = null

    var open: Float? = null

    var time: Long? = null

    var turnover: Double? = null

    var volume: Double? = null

    // 量 均线
    override var volMa: DoubleArrayWrapper? = null


    // 量比
    override var vr: VrValue? = null

    // 指标计算
    override var boll: BollValue? = null

    // 均线
    override var ma: DoubleArrayWrapper? = null

    // ema
    override var ema: DoubleArrayWrapper? = null

    override var dma: DmaValue? = null

    override var sar: SarValue? = null

    override var macd: MacdValue? = null

    override var rsi: RsiValue? = null

    override var dmi: DmiValue? = null

    override var obv: ObvValue? = null
    override var kdj: KdjValue? = null
    override var cr: CrValue? = null
    override var cci: CciValue? = null
    override var wr: WrValue? = null
    override var brar: DualValue? = null
    override var amoMa: DoubleArrayWrapper? = null

    /**
     * Always null: it is a val, and setIBias ignores its argument, so callers never get a bias
     * value here.
     */
    override val iBias: AbstractIndicatorValue? = null


    /**
     * Each getter below maps a missing field to zero, so an absent price or volume reads the same
     * as a real 0.
     */
    override fun iAverage(): Float {
        return averge ?: 0f
    }

    override fun iClose(): Float {
        return close ?: 0f
    }

    override fun iHigh(): Float {
        return high ?: 0f
    }

    override fun iLast(): Float {
        return last ?: 0f
    }

    override fun iLastClose(): Float {
        return lastClose ?: 0f
    }

    override fun iLow(): Float {
        return low ?: 0f
    }

    override fun iOpen(): Float {
        return open ?: 0f
    }

    override fun iTime(): Long {
        return time ?: 0L
    }

    override fun iTurnover(): Double {
        return turnover ?: 0.0
    }

    override fun iVolume(): Double {
        return volume ?: 0.0
    }

    override fun setLastClose(iC: Float) {
        lastClose = iC
    }

    /**
     * setOpen and setLastClose write straight into the nullable fields, so later reads return the
     * stored value.
     */
    override fun setOpen(open: Float) {
        this.open = open
    }

    // Bias values are not stored on this model.
    override fun setIBias(iBias: AbstractIndicatorValue?) {
    }

    /**
     * Prints under the label IMinute and leaves out averge, lastClose and all indicator values.
     */
    override fun toString(): String {
        return "IMinute(time=$time, last=$last, high=$high, low=$low, open=$open, close=$close, volume=$volume, turnover=$turnover)"
    }
}
