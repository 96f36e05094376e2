/*
 * An empty class with no fields or methods, so it adds no behaviour.
 */
package com.valbetor.android.valbetor.common.message.util;

public class MessageUtil {
}
