/*
 * Declares an empty public utility class with no members.
 */
package com.valbetor.android.valbetor.utils;

public class CPResourceUtil {
}
