/*
 * Holds one candle's raw market fields together with the indicator results computed for it,
 * implementing CandleData so chart code can read both through one object. Raw fields are nullable,
 * and the i-prefixed accessors turn an unset value into zero. Each indicator result lives in a
 * private field behind a getter and setter pair, so calculation code can store results on the
 * candle and drawing code can read them back later. Indicator setters store the given reference as
 * is, and setting null clears the earlier result.
 */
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
    /**
     * Raw fields start as null and stay so until assigned; the matching i-accessor is what reports
     * them as non-null numbers.
     */
    var time: Long? = null
    var last: Float? = null
    var high: Float? = null
    var low: Float? = null
    var open: Float? = null
    var close: Float? = null
    /**
     * Volume and turnover are Double while prices are Float, matching the return types of iVolume
     * and iTurnover.
     */
    var volume: Double? = null
    var turnover: Double? = null
    private var bollValue: BollValue? = null
    override fun getBoll(): BollValue? = bollValue
    override fun setBoll(value: BollValue?) {
        bollValue = value
    }
    private var kdjValue: KdjValue? = null
    override fun getKdj(): KdjValue? = kdjValue
    override fun setKdj(value: KdjValue?) {
        kdjValue = value
    }
    private var macdValue: MacdValue? = null
    override fun getMacd(): MacdValue? = macdValue
    override fun setMacd(value: MacdValue?) {
        macdValue = value
    }
    private var wrValue: WrValue? = null
    override fun getWr(): WrValue? = wrValue
    override fun setWr(value: WrValue?) {
        wrValue = value
    }
    private var rsiValue: RsiValue? = null
    override fun getRsi(): RsiValue? = rsiValue
    override fun setRsi(value: RsiValue?) {
        rsiValue = value
    }
    private var vrValue: VrValue? = null
    override fun getVr(): VrValue? = vrValue
    override fun setVr(value: VrValue?) {
        vrValue = value
    }
    private var dmaValue: DmaValue? = null
    override fun getDma(): DmaValue? = dmaValue
    override fun setDma(value: DmaValue?) {
        dmaValue = value
    }
    /**
     * EMA, MA, volume MA and amount MA results all share the DoubleArrayWrapper type, kept in
     * separate fields.
     */
    private var emaValue: DoubleArrayWrapper? = null
    override fun getEma(): DoubleArrayWrapper? = emaValue
    override fun setEma(value: DoubleArrayWrapper?) {
        emaValue = value
    }
    private var sarValue: SarValue? = null
    override fun getSar(): SarValue? = sarValue
    override fun setSar(value: SarValue?) {
        sarValue = value
    }
    private var obvValue: ObvValue? = null
    override fun getObv(): ObvValue? = obvValue
    override fun setObv(value: ObvValue?) {
        obvValue = value
    }
    /**
     * Always null: it is a val initialised to null, and setIBias never assigns it, so reading it
     * ignores anything passed in.
     */
    val iBias: AbstractIndicatorValue? = null
    fun setIBias(value: AbstractIndicatorValue?) {
        // the bias value is not kept by this model
    }

    private var cciValue: CciValue? = null
    fun getCci(): CciValue? = cciValue
    override fun setCci(value: CciValue?) {
        cciValue = value
    }
    private var maValue: DoubleArrayWrapper? = null
    override fun getMa(): DoubleArrayWrapper? = maValue
    override fun setMa(value: DoubleArrayWrapper?) {
        maValue = value
    }
    private var volMaValue: DoubleArrayWrapper? = null
    override fun getVolMa(): DoubleArrayWrapper? = volMaValue
    override fun setVolMa(value: DoubleArrayWrapper?) {
        volMaValue = value
    }
    private var amoMaValue: DoubleArrayWrapper? = null
    override fun getAmoMa(): DoubleArrayWrapper? = amoMaValue
    override fun setAmoMa(value: DoubleArrayWrapper?) {
        amoMaValue = value
    }
    private var crValue: CrValue? = null
    override fun getCr(): CrValue? = crValue
    override fun setCr(value: CrValue?) {
        crValue = value
    }
    private var dmiValue: DmiValue? = null
    override fun getDmi(): DmiValue? = dmiValue
    override fun setDmi(value: DmiValue?) {
        dmiValue = value
    }
    private var brarValue: DualValue? = null
    override fun getBrar(): DualValue? = brarValue
    override fun setBrar(value: DualValue?) {
        brarValue = value
    }
    /**
     * When time was never set this returns 0, so a candle with no timestamp reads as time zero
     * rather than failing.
     */
    override fun iTime(): Long {
        return time ?: 0L
    }

    /**
     * Every price accessor maps null to 0f, so a missing price and a true zero price look the same
     * to callers.
     */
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

    /**
     * Null volume or turnover becomes 0.0, which adds nothing when values are summed.
     */
    override fun iVolume(): Double {
        return volume ?: 0.0
    }

    override fun iTurnover(): Double {
        return turnover ?: 0.0
    }

    /**
     * Prints only the raw market fields, under the label IKline; indicator results are left out.
     */
    override fun toString(): String {
        return "IKline(time=$time, last=$last, high=$high, low=$low, open=$open, close=$close, volume=$volume, turnover=$turnover)"
    }

}
