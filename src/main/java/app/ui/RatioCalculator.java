package app.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal sums and quotients for ratio bars and volume units. Quotients are rounded half
 * up to the given number of places; a zero divisor throws ArithmeticException.
 */
public abstract class RatioCalculator {

    public static BigDecimal add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b));
    }

    public static BigDecimal divide(String a, String b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal divide(double a, double b, int scale) {
        return divide(Double.toString(a), Double.toString(b), scale);
    }

    public static BigDecimal div(String a, String b, int scale) {
        return divide(a, b, scale);
    }
}
