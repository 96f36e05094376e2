/*
 * Holds a single CCI reading. Two readings are equal when they match after half-up rounding to two
 * decimals.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class CciValue extends IndicatorValue {

    public float cci;

    public CciValue(float cci) {
        this.cci = cci;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && CciValue.class == o.getClass()) {
            // For example, 99.994 and 99.985 both round to 99.99, so they are equal.
            return DecimalUtil.compareHalfUp(((CciValue) o).cci, this.cci, 2) == 0;
        } else {
            return false;
        }
    }

    /**
     * Equality follows the rounding in DecimalUtil, so all instances share one hash code.
     */
    @Override
    public int hashCode() {
        return CciValue.class.hashCode();
    }

    @Override
    public String toString() {
        return "CCI{CCI_N=" + this.cci + '}';
    }
}
