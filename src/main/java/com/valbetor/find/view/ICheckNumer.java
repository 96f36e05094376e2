/*
 * Marker interface with no methods, so implementing it adds no behaviour and no obligations.
 */
package com.valbetor.find.view;

public interface ICheckNumer {

}
