/*
 * Empty interface with no methods; MarkerProvider returns instances of it.
 */
package app.ui.marker;

public interface Marker {
}
