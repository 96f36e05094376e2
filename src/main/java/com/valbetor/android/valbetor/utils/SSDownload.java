/*
 * Declares an empty class with no fields or methods.
 */
package com.valbetor.android.valbetor.utils;

public class SSDownload {
}
