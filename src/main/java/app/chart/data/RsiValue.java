/*
 * Holds three RSI readings along with gains and losses arrays. Only the three readings take part
 * in equals and toString.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class RsiValue extends IndicatorValue {

    public double rsiN1;
    public double rsiN2;
    public double rsiN3;

    /**
     * The constructor leaves both arrays null. A caller must assign them before use.
     */
    public double[] gains;
    public double[] losses;

    public RsiValue(double rsiN1, double rsiN2, double rsiN3) {
        this.rsiN1 = rsiN1;
        this.rsiN2 = rsiN2;
        this.rsiN3 = rsiN3;
    }

    /**
     * Drops both arrays but keeps the three readings, so equality is unaffected.
     */
    public void clear() {
        this.gains = null;
        this.losses = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && RsiValue.class == o.getClass()) {
            RsiValue rSI = (RsiValue) o;
            // For example, 70.004 and 69.995 both round to 70.00 and are equal.
            if (DecimalUtil.compareHalfUp(rSI.rsiN1, this.rsiN1, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(rSI.rsiN2, this.rsiN2, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(rSI.rsiN3, this.rsiN3, 2) == 0;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // equals compares rounded values, so all instances share one hash.
        return RsiValue.class.hashCode();
    }

    @Override
    public String toString() {
        return "RSI{nRSI_N1=" + this.rsiN1 + ", nRSI_N2=" + this.rsiN2 + ", nRSI_N3=" + this.rsiN3 + '}';
    }
}
