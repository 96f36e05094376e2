/*
 * Wraps double arithmetic in BigDecimal built from Double.toString, so each operand uses its
 * shortest decimal form rather than its exact binary value, then converts back to double. Scaled
 * results round half up. round, divideToScale and multiplyStringsToScale reject negative scales
 * with a RuntimeException.
 */
package com.valbetor.android.utils;

import java.math.BigDecimal;

public class ArithmeticUtil {

    public static double add2(double a, double b) {
    	// Example: 0.1 and 0.2 become exactly 0.3 here, where plain double addition gives
    	// 0.30000000000000004.
    	BigDecimal p = new BigDecimal(Double.toString(a));
    	BigDecimal q = new BigDecimal(Double.toString(b));
    	return p.add(q).doubleValue();
    }

    public static double subtract2(double a, double b) {
    	BigDecimal p = new BigDecimal(Double.toString(a));
		BigDecimal q = new BigDecimal(Double.toString(b));
		return p.subtract(q).doubleValue();
    }

    public static double multiply2(double p, double q) {
    	BigDecimal a = new BigDecimal(Double.toString(p));
		BigDecimal b = new BigDecimal(Double.toString(q));
		return a.multiply(b).doubleValue();
    }
    
    public static double multiplyToScale(double a, double b, int scale) {
    	BigDecimal p = new BigDecimal(Double.toString(a));
		BigDecimal q = new BigDecimal(Double.toString(b));
		// The product becomes a double before rounding, so round works from the nearest double to
		// the exact product.
		double result = p.multiply(q).doubleValue();
		return round(result, scale);
    }
    
    
    public static String multiplyStringsToScale(String a, String b, int scale) {
    	if (scale<0){
    		throw new RuntimeException("The scale must be a positive integer or zero");
    	}
		
		// Works on the strings directly, with no double step: "1.005" times "1" at scale 2 gives
		// "1.01". A non-numeric string throws NumberFormatException.
		return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale,BigDecimal.ROUND_HALF_UP).toString();
    }

    public static double divide2(double a, double b) {
        // Uses a fixed scale of 10 digits after the point.
        return divideToScale(a, b, 10);
    }
    
    public static double divideToScale(double a, double b, int scale) {
    	double result = 0.0;
    	// A zero divisor returns 0.0 instead of throwing. This test comes before the scale check,
    	// so a zero b with a negative scale still returns 0.0.
    	if (b == 0.0) {
    		return result;
    	}
    	if (scale<0){
    		throw new RuntimeException("The scale must be a positive integer or zero");
    	}
		BigDecimal p = new BigDecimal(Double.toString(a));
		BigDecimal q = new BigDecimal(Double.toString(b));
		result = p.divide(q, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		return result;
    }
    
    public static boolean isGreaterThan(String a, String b) {
    	BigDecimal p = new BigDecimal(a);
		BigDecimal q = new BigDecimal(b);
		return p.compareTo(q) > 0;
    }
	
    /**
	 * 提供(相对)精确的四舍五入的操作
	 */
	public static double round(double v, int scale) {
		if (scale < 0) {
			throw new RuntimeException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		// Dividing by one at a scale is the rounding step: 2.345 at scale 2 gives 2.35.
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 判断两个double值是否相等
	 */
	public static boolean isEqual(double a, double b) {
		// The difference goes through subtract2. Values closer than 0.00001 count as equal, e.g.
		// 1.000001 and 1.000009.
		return Math.abs(subtract2(a, b)) < 0.00001 ? true : false;

	}

	public static boolean isPositive(double a) {
		// Values within 0.000001 of zero are neither positive nor negative, so 0.0000005 gives
		// false here and in isNegative.
		return a - 0 > 0.000001 ? true : false;
	}

	public static boolean isNegative(double a) {
		return a - 0 < -0.000001 ? true : false;
	}

}
