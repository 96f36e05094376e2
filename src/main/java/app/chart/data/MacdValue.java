/*
 * Holds a MACD reading together with the two EMAs it is derived from. equals compares only dif,
 * dea and macd after half-up rounding to two decimals.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class MacdValue extends IndicatorValue {

    /**
     * The EMAs are not compared in equals and not shown by toString.
     */
    public double ema12;
    public double ema26;

    public double dif;
    public double dea;
    public double macd;

    /**
     * Every field starts at zero and is filled in by the caller.
     */
    public MacdValue() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && MacdValue.class == o.getClass()) {
            MacdValue mACD = (MacdValue) o;
            // DIF values of -0.005 and -0.014 both round half up to -0.01, so they match.
            if (DecimalUtil.compareHalfUp(mACD.dif, this.dif, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(mACD.dea, this.dea, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(mACD.macd, this.macd, 2) == 0;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // equals compares rounded values, so all instances share one hash.
        return MacdValue.class.hashCode();
    }

    @Override
    public String toString() {
        return "MACD{nDIF=" + this.dif + ", nDEA=" + this.dea + ", nMACD=" + this.macd + '}';
    }
}
