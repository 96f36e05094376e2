/*
 * Holds an OBV value and its moving average. Unlike the other indicator values, equality truncates
 * to two decimals instead of rounding half up.
 */
package app.chart.data;

import app.chart.indicator.DecimalUtil;

public class ObvValue extends IndicatorValue {

    public double obv;

    public double maObv;

    public ObvValue(double obv, double maObv) {
        this.obv = obv;
        this.maObv = maObv;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && ObvValue.class == o.getClass()) {
            ObvValue oBV = (ObvValue) o;
            // Truncation makes 5.129 and 5.121 equal, both becoming 5.12. With half-up rounding
            // they would give 5.13 and 5.12 and differ.
            if (DecimalUtil.compareRoundDown(this.obv, oBV.obv, 2) != 0) {
                return false;
            }
            return DecimalUtil.compareRoundDown(this.maObv, oBV.maObv, 2) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // equals compares rounded values, so all instances share one hash.
        return ObvValue.class.hashCode();
    }

    @Override
    public String toString() {
        return "OBV{nOBV=" + this.obv + ", nMAOBV=" + this.maObv + '}';
    }
}
