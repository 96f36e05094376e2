/*
 * Holds one BOLL reading as three float bands: middle, upper and lower. equals treats two readings
 * as equal when every band matches after half-up rounding to two decimals. hashCode instead
 * combines a per-band hash of each band rounded half up to two places.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BollValue extends IndicatorValue {

    public float middle;
    public float upper;
    public float lower;

    public BollValue(float middle, float upper, float lower) {
        this.middle = middle;
        this.upper = upper;
        this.lower = lower;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        BollValue bOLL;
        // The exact class check means a subclass instance never equals a BollValue.
        if (o != null && BollValue.class == o.getClass()) {
            bOLL = (BollValue) o;
            // Floats are widened to double before rounding, so 10.126 and 10.134 both become 10.13
            // and count as equal.
            if (DecimalUtil.compareHalfUp(bOLL.middle, this.middle, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(bOLL.upper, this.upper, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(bOLL.lower, this.lower, 2) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = bandHash(this.middle);
        result = 31 * result + bandHash(this.upper);
        return 31 * result + bandHash(this.lower);
    }

    /**
     * NaN and infinities skip BigDecimal, whose double constructor throws NumberFormatException
     * for them, and hash their raw bits instead.
     */
    private static int bandHash(float v) {
        if (Float.isNaN(v) || Float.isInfinite(v)) {
            return Float.floatToIntBits(v);
        }
        return new BigDecimal((double) v).setScale(2, RoundingMode.HALF_UP).hashCode();
    }

    @Override
    public String toString() {
        return "BOLL{nMB='" + this.middle + "', nUP=" + this.upper + ", nDN=" + this.lower + '}';
    }
}
