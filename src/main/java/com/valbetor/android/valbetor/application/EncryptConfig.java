/*
 * Declares an empty public class with no fields or methods.
 */
package com.valbetor.android.valbetor.application;

public class EncryptConfig {
}
