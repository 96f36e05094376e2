/*
 * Holds a CR reading and four further CR values, crN1 to crN4. equals requires all five to match
 * after half-up rounding to two decimals. hashCode is one constant derived from the class name.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class CrValue extends IndicatorValue {

    public double cr;

    public double crN1;

    /**
     * Arguments map in order to cr, crN1, crN2, crN3 and crN4. The last three fields are declared
     * below the constructor.
     */
    public CrValue(double cr, double crN1, double crN2, double crN3, double crN4) {
        this.cr = cr;
        this.crN1 = crN1;
        this.crN2 = crN2;
        this.crN3 = crN3;
        this.crN4 = crN4;
    }

    public double crN2;
    public double crN3;
    public double crN4;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && CrValue.class == o.getClass()) {
            CrValue cR = (CrValue) o;
            // Checks stop at the first field that differs. For example, cr values of 120.004 and
            // 119.996 both round to 120.00 and pass this check.
            if (DecimalUtil.compareHalfUp(cR.cr, this.cr, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(cR.crN1, this.crN1, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(cR.crN2, this.crN2, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(cR.crN3, this.crN3, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(cR.crN4, this.crN4, 2) == 0;
        } else {
            return false;
        }
    }

    /**
     * equals compares rounded values, so every instance shares one hash to stay consistent with it.
     */
    @Override
    public int hashCode() {
        return CrValue.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "CR{nCR=" + this.cr + ", nCR_N1=" + this.crN1 + ", nCR_N2=" + this.crN2 + ", nCR_N3=" + this.crN3 + ", nCR_N4=" + this.crN4 + '}';
    }
}
