/*
 * Empty marker interface; it declares no methods, so implementing it adds no behavior.
 */
package app.marker2;

public interface Tagged {
}
