/*
 * Declares a public interface with no methods, so implementing it adds nothing.
 */
package com.valbetor.android.valbetor.application.interfaces;

public interface IisOkSubmit {

}
