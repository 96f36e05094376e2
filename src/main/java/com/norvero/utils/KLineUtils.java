package com.norvero.utils;

import android.content.Context;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Unit conversions and number formatting for the K-line chart elements.
 */
public class KLineUtils {

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * dp to pixels, unrounded.
     */
    public static float getDP(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * sp to pixels, for text sizes.
     */
    public static float getSP(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Formats a value with keepNum decimals (half up); with fill the trailing zeros are kept,
     * without it they are dropped.
     */
    public static String format(float value, int keepNum, boolean fill) {
        return format((double) value, keepNum, fill);
    }

    public static String format(double value, int keepNum, boolean fill) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "--";
        }
        if (keepNum < 0) {
            keepNum = 0;
        }
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(keepNum, RoundingMode.HALF_UP);
        if (!fill) {
            decimal = decimal.stripTrailingZeros();
            if (decimal.scale() < 0) {
                decimal = decimal.setScale(0);
            }
        }
        return decimal.toPlainString();
    }
}
