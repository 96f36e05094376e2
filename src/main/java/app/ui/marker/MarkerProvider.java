/*
 * Single-method interface whose implementations supply a Marker through getMarker.
 */
package app.ui.marker;

public interface MarkerProvider {
    Marker getMarker();
}
