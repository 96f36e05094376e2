/*
 * Declares Marker, an interface with no methods.
 */
package app.marker;

public interface Marker {
}
