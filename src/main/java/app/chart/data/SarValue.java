/*
 * Mutable SAR state. It holds the current, long-side and short-side SAR levels, two extreme prices
 * and an acceleration factor. Each double starts as NaN, meaning unset. getCurrentSar picks the
 * first level that is set. With no equals override, instances compare by identity.
 */
package app.chart.data;

import org.jetbrains.annotations.NotNull;

/**
 * SAR 指标状态
 */
public final class SarValue extends IndicatorValue {

    public double sarPrice = Double.NaN;
    public double sarUp = Double.NaN; // 多仓SAR位

    /**
     * Unlike the doubles, this starts at 0.0 rather than NaN.
     */
    public float accelerationFactor; // 加速因子af
    public double sarDown = Double.NaN; // 空头SAR位

    public final float getAccelerationFactor() {
        return this.accelerationFactor;
    }

    public final double getEpHigh() {
        return this.epHigh;
    }

    public final double getEpLow() {
        return this.epLow;
    }

    public final double getSarDown() {
        return this.sarDown;
    }

    public final double getSarPrice() {
        return this.sarPrice;
    }

    public final double getSarUp() {
        return this.sarUp;
    }

    public final void setAccelerationFactor(float af) {
        this.accelerationFactor = af;
    }

    public final void setEpHigh(double ep) {
        this.epHigh = ep;
    }

    public final void setEpLow(double ep) {
        this.epLow = ep;
    }

    public final void setSarDown(double sar) {
        this.sarDown = sar;
    }

    public final void setSarPrice(double sar) {
        this.sarPrice = sar;
    }

    public final void setSarUp(double sar) {
        this.sarUp = sar;
    }

    // 辅助方法：获取当前有效的SAR值
    public final double getCurrentSar() {
        // Priority is sarPrice, then sarDown, then sarUp. With sarPrice unset, sarDown 12.5 and
        // sarUp 11.8, the result is 12.5. If all three are NaN, the result is NaN.
        return !Double.isNaN(this.sarPrice) ?
                this.sarPrice :
                (!Double.isNaN(this.sarDown) ? this.sarDown : this.sarUp);
    }


    /**
     * Both extreme prices are also NaN until set through their setters or directly.
     */
    public double epHigh = Double.NaN;
    public double epLow = Double.NaN;

    @Override
    public  @NotNull String toString() {
        return "sarU " + this.sarUp + "   sarD " + this.sarDown + "   sarP " + this.sarPrice + "   epH " + this.epHigh + "   epL " + this.epLow + " ";
    }
}
