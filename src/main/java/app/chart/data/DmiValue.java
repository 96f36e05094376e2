/*
 * Holds DMI state for one bar. The double fields carry raw and smoothed range and movement
 * figures. The float fields hold the PDI, MDI, ADX and ADXR outputs. Only those four outputs take
 * part in equals and toString.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class DmiValue extends IndicatorValue {

    public double trueRange;
    public double plusDm;
    public double minusDm;

    /**
     * These smoothed figures, like the raw ones above, are ignored by equals and hashCode.
     */
    public double smoothedTr;
    public double smoothedPlusDm;
    public double smoothedMinusDm;

    public float pdi;
    public float mdi;
    public float adx;
    public float adxr;

    /**
     * All fields start at zero until a caller assigns them.
     */
    public DmiValue() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && DmiValue.class == o.getClass()) {
            DmiValue dMI = (DmiValue) o;
            // Float outputs are widened to double before rounding, so a pdi of 25.004 and one of
            // 24.996 both round to 25.00 and match.
            if (DecimalUtil.compareHalfUp(dMI.pdi, this.pdi, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(dMI.mdi, this.mdi, 2) != 0) {
                return false;
            }
            if (DecimalUtil.compareHalfUp(dMI.adx, this.adx, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(dMI.adxr, this.adxr, 2) == 0;
        } else {
            return false;
        }
    }

    /**
     * equals compares rounded values, so every instance shares one hash to stay consistent with it.
     */
    @Override
    public int hashCode() {
        return DmiValue.class.hashCode();
    }

    @Override
    public String toString() {
        return "DMI{nPDI=" + this.pdi + ", nMDI=" + this.mdi + ", nADX=" + this.adx + ", nADXR=" + this.adxr + '}';
    }
}
