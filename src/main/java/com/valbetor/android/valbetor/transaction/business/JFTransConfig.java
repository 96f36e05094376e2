package com.valbetor.android.valbetor.transaction.business;

/**
 * Declares an empty class that has no fields or methods.
 */
public class JFTransConfig {
}
