/*
 * Declares an empty portfolio utility class that has no fields or methods.
 */
package com.valbetor.android.valbetor.portfolio.util;

public class PtfUtil {
}
