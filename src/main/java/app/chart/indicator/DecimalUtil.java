/*
 * Compares doubles at a fixed decimal scale, using either half-up rounding or truncation. It also
 * defines large-magnitude constants.
 */
package app.chart.indicator;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class DecimalUtil {
    public static final Double TEN_THOUSAND = 1.0E4d;
    public static final Double MILLION = 1.0E6d;
    public static final Double HUNDRED_MILLION = 1.0E8d;

    public static int compareHalfUp(double d, double d2, int i) {
        // valueOf works from the double's shortest decimal string, so 2.675 rounds to 2.68, not
        // its binary value 2.67499... NaN or infinity throw NumberFormatException.
        return BigDecimal.valueOf(d).setScale(i, RoundingMode.HALF_UP)
                .compareTo(BigDecimal.valueOf(d2).setScale(i, RoundingMode.HALF_UP));
    }

    public static int compareRoundDown(double d, double d2, int i) {
        // DOWN rounds toward zero, so -1.239 becomes -1.23.
        return BigDecimal.valueOf(d).setScale(i, RoundingMode.DOWN)
                .compareTo(BigDecimal.valueOf(d2).setScale(i, RoundingMode.DOWN));
    }
}
