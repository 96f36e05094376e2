/*
 * Holds only a reference to a NativeActionHandler and implements Marker, adding no behaviour of
 * its own.
 */
package app.bridge.action;

import app.marker.Marker;

public class EmptyCallbackHandler implements Marker {
    public final NativeActionHandler presenter;

    public EmptyCallbackHandler(NativeActionHandler presenter) {
        this.presenter = presenter;
    }
}
