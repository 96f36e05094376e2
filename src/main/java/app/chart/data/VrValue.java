/*
 * Holds a VR value and its moving average. Two instances are equal when both match after half-up
 * rounding to two decimals.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class VrValue extends IndicatorValue {

    public double vr;

    public VrValue(double vr, double vrMa) {
        this.vr = vr;
        this.vrMa = vrMa;
    }

    public double vrMa;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && VrValue.class == o.getClass()) {
            VrValue vR = (VrValue) o;
            // Values of 150.125 and 150.134 both round to 150.13 and pass.
            if (DecimalUtil.compareHalfUp(vR.vr, this.vr, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareHalfUp(vR.vrMa, this.vrMa, 2) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // equals compares rounded values, so all instances share one hash.
        return VrValue.class.hashCode();
    }

    @Override
    public String toString() {
        return "VR{nVR=" + this.vr + ", nVRMA=" + this.vrMa + '}';
    }
}
