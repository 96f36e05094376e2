/*
 * Holds one quote bar's raw prices, time, turnover and volume as nullable fields and exposes them
 * through the CandleStats accessors, which turn any missing value into zero. It also carries
 * indicator results such as volume and price moving averages, MACD, KDJ and BOLL in private
 * fields, each paired with a getter and setter. The model computes none of these itself. Each
 * stays null until its setter is called, and its getter returns whatever was stored last. Callers
 * can therefore fill in the indicators after the raw fields are set.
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
import app.chart.model.CandleStats

@Keep
class MinuteModel : CandleStats {

    /**
     * Nullable so that an absent field stays null rather than failing; iAverage reads it as 0f
     * when it is null.
     */
    var averge: Float? = null

    var close: Float? = null

    var high: Float? = null

    var last: Float? = null

    /**
     * Only this field and open have setters through the interface, so code that holds just a
     * CandleStats can change the previous close.
     */
    var lastClose: Float? = null

    var low: Float? = null

    var open: Float? = null

    /**
     * Timestamp of the bar; iTime reports 0L when it is null.
     */
    var time: Long? = null

    /**
     * Turnover and volume are Doubles while the prices are Floats, so iTurnover and iVolume fall
     * back to 0.0 rather than 0f.
     */
    var turnover: Double? = null

    var volume: Double? = null

    // 量 均线
    private var volMaValue: DoubleArrayWrapper? = null
    /**
     * Returns null until setVolMa stores a value; the same getter/setter pattern holds for every
     * indicator field below.
     */
    override fun getVolMa(): DoubleArrayWrapper? = volMaValue
    override fun setVolMa(value: DoubleArrayWrapper?) {
        volMaValue = value
    }


    // 量比
    private var vrValue: VrValue? = null
    override fun getVr(): VrValue? = vrValue
    override fun setVr(value: VrValue?) {
        vrValue = value
    }

    // 指标计算
    private var bollValue: BollValue? = null
    override fun getBoll(): BollValue? = bollValue
    override fun setBoll(value: BollValue?) {
        bollValue = value
    }

    // 均线
    private var maValue: DoubleArrayWrapper? = null
    override fun getMa(): DoubleArrayWrapper? = maValue
    override fun setMa(value: DoubleArrayWrapper?) {
        maValue = value
    }

    // ema
    private var emaValue: DoubleArrayWrapper? = null
    override fun getEma(): DoubleArrayWrapper? = emaValue
    override fun setEma(value: DoubleArrayWrapper?) {
        emaValue = value
    }

    private var dmaValue: DmaValue? = null
    override fun getDma(): DmaValue? = dmaValue
    override fun setDma(value: DmaValue?) {
        dmaValue = value
    }

    private var sarValue: SarValue? = null
    override fun getSar(): SarValue? = sarValue
    override fun setSar(value: SarValue?) {
        sarValue = value
    }

    private var macdValue: MacdValue? = null
    override fun getMacd(): MacdValue? = macdValue
    override fun setMacd(value: MacdValue?) {
        macdValue = value
    }

    private var rsiValue: RsiValue? = null
    override fun getRsi(): RsiValue? = rsiValue
    override fun setRsi(value: RsiValue?) {
        rsiValue = value
    }

    private var dmiValue: DmiValue? = null
    override fun getDmi(): DmiValue? = dmiValue
    override fun setDmi(value: DmiValue?) {
        dmiValue = value
    }

    private var obvValue: ObvValue? = null
    override fun getObv(): ObvValue? = obvValue
    override fun setObv(value: ObvValue?) {
        obvValue = value
    }
    private var kdjValue: KdjValue? = null
    override fun getKdj(): KdjValue? = kdjValue
    override fun setKdj(value: KdjValue?) {
        kdjValue = value
    }
    private var crValue: CrValue? = null
    override fun getCr(): CrValue? = crValue
    override fun setCr(value: CrValue?) {
        crValue = value
    }
    private var cciValue: CciValue? = null
    fun getCci(): CciValue? = cciValue
    override fun setCci(value: CciValue?) {
        cciValue = value
    }
    private var wrValue: WrValue? = null
    override fun getWr(): WrValue? = wrValue
    override fun setWr(value: WrValue?) {
        wrValue = value
    }
    private var brarValue: DualValue? = null
    override fun getBrar(): DualValue? = brarValue
    override fun setBrar(value: DualValue?) {
        brarValue = value
    }
    private var amoMaValue: DoubleArrayWrapper? = null
    override fun getAmoMa(): DoubleArrayWrapper? = amoMaValue
    override fun setAmoMa(value: DoubleArrayWrapper?) {
        amoMaValue = value
    }

    val iBias: AbstractIndicatorValue? = null


    /**
     * Each i-accessor uses an elvis fallback, so a bar whose averge was never set reports 0f, the
     * same as a real zero average.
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

    /**
     * A missing time yields 0L, so bars without a timestamp all report the same time.
     */
    override fun iTime(): Long {
        return time ?: 0L
    }

    override fun iTurnover(): Double {
        return turnover ?: 0.0
    }

    override fun iVolume(): Double {
        return volume ?: 0.0
    }

    /**
     * Writing through here means a later iLastClose returns iC instead of the 0f fallback.
     */
    override fun setLastClose(iC: Float) {
        lastClose = iC
    }

    /**
     * The parameter shadows the property, so this.open is needed to assign the field instead of
     * the argument.
     */
    override fun setOpen(open: Float) {
        this.open = open
    }

    // Bias values are not stored on this model.
    fun setIBias(iBias: AbstractIndicatorValue?) {
    }

    /**
     * Only time, the prices, volume and turnover are printed; averge, lastClose and all indicator
     * values are left out.
     */
    override fun toString(): String {
        return "IMinute(time=$time, last=$last, high=$high, low=$low, open=$open, close=$close, volume=$volume, turnover=$turnover)"
    }
}
