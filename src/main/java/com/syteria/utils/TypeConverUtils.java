package com.syteria.utils;

/**
 * Lenient conversions: a null value, or one that does not parse, gives the default passed in.
 */
public class TypeConverUtils {

    public static String convertToString(Object value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String s = value.toString();
        return "".equals(s.trim()) || "null".equalsIgnoreCase(s) ? defaultValue : s;
    }

    public static double convertToDouble(Object value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Boxed form of {@link #convertToDouble(Object, double)}, for callers that work with Double.
     */
    public static Double convertToDouble(String value, Double defaultValue) {
        return convertToDouble(value, defaultValue == null ? 0.0 : defaultValue.doubleValue());
    }

    public static float convertToFloat(Object value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int convertToInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(value.toString().trim()).intValue();
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }
}
