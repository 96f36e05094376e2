/*
 * Copies the width and height of a main camera size and of an optional second size into
 * PreviewSize objects.
 */
package app.scan.camera;

import android.hardware.Camera;

import app.socket.base.PreviewSize;

public class PreviewSizes {
    public PreviewSize altSize;
    public PreviewSize size;

    public PreviewSizes(Camera.Size mainSize, Camera.Size otherSize) {
        super();
        // mainSize must not be null; a null otherSize leaves altSize null, so callers of
        // getAltSize must check for it.
        this.size = new PreviewSize(mainSize.width, mainSize.height);
        if(otherSize != null) {
            this.altSize = new PreviewSize(otherSize.width, otherSize.height);
        }
    }

    public PreviewSize getAltSize() {
        return this.altSize;
    }

    public PreviewSize getSize() {
        return this.size;
    }
}
