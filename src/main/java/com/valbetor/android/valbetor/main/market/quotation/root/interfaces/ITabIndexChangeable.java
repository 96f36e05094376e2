/*
 * Marker interface with no methods, so implementing it adds no behavior here.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.interfaces;

public interface ITabIndexChangeable {
}
