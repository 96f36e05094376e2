package com.valbetor.android.utils;

/**
 * Declares no members, so it offers no behavior of its own.
 */
public class IOUtil {
}
