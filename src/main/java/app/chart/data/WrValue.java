/*
 * Holds two Williams %R readings, zero until assigned. equals compares both after half-up rounding
 * to two decimals.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class WrValue extends IndicatorValue {

    public double wr1;
    public double wr2;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && WrValue.class == o.getClass()) {
            WrValue wR = (WrValue) o;
            // For example, -20.005 rounds to -20.01 while -20.004 rounds to -20.00, so those two
            // differ.
            if (DecimalUtil.compareHalfUp(wR.wr1, this.wr1, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(wR.wr2, this.wr2, 2) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // equals compares rounded values, so all instances share one hash.
        return WrValue.class.hashCode();
    }

    @Override
    public String toString() {
        return "WR{nWR1=" + this.wr1 + ", nWR2=" + this.wr2 + '}';
    }
}
