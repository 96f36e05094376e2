/*
 * Declares a class that holds only a private log tag and no methods.
 */
package com.valbetor.android.valbetor.utils;

public class JSONHelper {
    private static String TAG = "JSONHelper";
}
