package lib.market.common.util;

/**
 * Text checks and number reading for quote fields, on top of {@link app.ui.AppUtils}.
 */
public abstract class StringHelper extends app.ui.AppUtils {

    /** True when a quote field holds no value (null or empty text). */
    public static boolean isNullOrEmptyValue(String value) {
        return isNullOrEmpty(value);
    }

    /** The number a quote field holds, read as AppUtils reads numbers. */
    public static double normalizeNumber(String value) {
        return parseNumber(value);
    }
}
