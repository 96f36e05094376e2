/*
 * Declares an empty class with no fields or methods.
 */
package com.valbetor.android.valbetor.main.user.util;

public class SettingsConfig {
}
