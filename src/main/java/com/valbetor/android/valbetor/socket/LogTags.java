/*
 * Declares an empty class that has no fields or methods.
 */
package com.valbetor.android.valbetor.socket;

public class LogTags {
}
