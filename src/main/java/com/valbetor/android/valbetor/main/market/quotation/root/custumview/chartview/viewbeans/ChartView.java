/*
 * Declares an empty interface with no members for implementers to provide.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

public interface ChartView {
}
