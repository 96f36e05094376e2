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
import app.chart.model.CandleData

@Keep
class KlineModel : CandleData {
    var time: Long? = null
    var last: Float? = null
    var high: Float? = null
    var low: Float? = null
    var open: Float? = null
    var close: Float? = null
    var volume: Double? = null
    var turnover: Double? = null
    override var boll: BollValue? = null
    override var kdj: KdjValue? = null
    override var macd: MacdValue? = null
    override var wr: WrValue? = null
    override var rsi: RsiValue? = null
    override var vr: VrValue? = null
    override var dma: DmaValue? = null
    override var ema: DoubleArrayWrapper? = null
    override var sar: SarValue? = null
    override var obv: ObvValue? = null
    /**
     * This is fixed at null and the setter discards its argument, so the bias indicator always
     * reads as absent.
     */
    override val iBias: AbstractIndicatorValue? = null
    override fun setIBias(value: AbstractIndicatorValue?) {
        // the bias value is not kept by this model
    }

    override var cci: CciValue? = null
    override var ma: DoubleArrayWrapper? = null
    override var volMa: DoubleArrayWrapper? = null
    override var amoMa: DoubleArrayWrapper? = null
    override var cr: CrValue? = null
    override var dmi: DmiValue? = null
    override var brar: DualValue? = null
    /**
     * An unset field falls back to zero here and in the accessors below, so a bar with missing
     * data reports 0 to the chart instead of null.
     */
    override fun iTime(): Long {
        return time ?: 0L
    }

    override fun iLast(): Float {
        return last ?: 0f
    }

    override fun iHigh(): Float {
        return high ?: 0f
    }

    override fun iLow(): Float {
        return low ?: 0f
    }

    override fun iOpen(): Float {
        return open ?: 0f
    }

    override fun iClose(): Float {
        return close ?: 0f
    }

    override fun iVolume(): Double {
        return volume ?: 0.0
    }

    override fun iTurnover(): Double {
        return turnover ?: 0.0
    }

    /**
     * Prints the raw fields, so unset values appear as null here even though the accessors report
     * 0.
     */
    override fun toString(): String {
        return "IKline(time=$time, last=$last, high=$high, low=$low, open=$open, close=$close, volume=$volume, turnover=$turnover)"
    }

}
