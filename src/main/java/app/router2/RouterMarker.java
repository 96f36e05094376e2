/*
 * Empty type whose null value selects the RouterProviderCache constructor that RouterHolder calls.
 */
package app.router2;

public abstract class RouterMarker {
}
