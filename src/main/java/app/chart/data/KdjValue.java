/*
 * Holds a KDJ reading: K, D and J lines plus the RSV they build on. Equality rounds K, D and J
 * half up to two decimals and ignores rsv.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class KdjValue extends IndicatorValue {

    /**
     * Excluded from equals and toString, so two readings differing only here count as equal.
     */
    public double rsv;

    /**
     * Leaves every field at zero. The three-argument constructor sets K, D and J but not rsv.
     */
    public KdjValue() {
    }

    public double kLine;

    public double dLine;

    public double jLine;

    public KdjValue(double kLine, double dLine, double jLine) {
        this.kLine = kLine;
        this.dLine = dLine;
        this.jLine = jLine;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && KdjValue.class == o.getClass()) {
            KdjValue kDJ = (KdjValue) o;
            // For example, K values of 80.125 and 80.13 both round to 80.13.
            if (DecimalUtil.compareHalfUp(kDJ.kLine, this.kLine, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(kDJ.dLine, this.dLine, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(kDJ.jLine, this.jLine, 2) == 0;
        }
        return false;
    }

    /**
     * Constant, so it stays consistent with the rounded comparison in equals.
     */
    @Override
    public int hashCode() {
        return KdjValue.class.hashCode();
    }

    @Override
    public String toString() {
        return "KDJ{K=" + this.kLine + ", D=" + this.dLine + ", J=" + this.jLine + '}';
    }
}
