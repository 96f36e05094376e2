/*
 * Declares an empty interface with no constants or methods.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.common;

public interface StockType {

}
