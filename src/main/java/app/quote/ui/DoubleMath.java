/*
 * Wraps double arithmetic in BigDecimal built from each value's decimal string, so 0.1 stays
 * exactly 0.1; division rounds half-up to a scale.
 */
package app.quote.ui;

import java.math.BigDecimal;

public abstract class DoubleMath {
    
    private static final int DEF_DIV_SCALE = 10;      
    
    public static double divide3(double dividend, double divisor) {
        return divideScaled(dividend, divisor, DEF_DIV_SCALE);
    }
    
    public static double divideScaled(double dividend, double divisor, int scale) {
        // A zero divisor returns 0 before the scale check, so a negative scale then goes
        // unreported.
        if (divisor == 0) {
            return 0d;
        }        
        if (scale < 0) {
            throw new RuntimeException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double multiply2(double multiplicand, double multiplier) {
        BigDecimal b1 = new BigDecimal(Double.toString(multiplicand));
        BigDecimal b2 = new BigDecimal(Double.toString(multiplier));
        return b1.multiply(b2).doubleValue();
    }
    
    public static boolean isPositive(double d) {
        // Values up to 0.000001, such as 0.0000005, count as not positive.
        return (d - 0) > 0.000001;
    }
}
