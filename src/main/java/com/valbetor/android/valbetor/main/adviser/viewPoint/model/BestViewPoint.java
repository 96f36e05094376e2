/*
 * Adds no fields or methods; it is BaseViewPoint under a separate type.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.model;

public class BestViewPoint extends BaseViewPoint {
}
