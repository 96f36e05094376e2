/*
 * Creates a DeviceCheckCallback and stores a context and preview dimensions on it, checking each
 * value before it is stored. getCamera returns the configured object.
 */
package app.scan.camera;

import android.content.Context;

public class CameraConfigBuilder {
    public final DeviceCheckCallback cameraHolder;

    public CameraConfigBuilder(Context context) {
        super();
        this.cameraHolder = new DeviceCheckCallback(null);
        if(context == null) {
            throw new IllegalArgumentException("No context supplied.");
        }

        DeviceCheckCallback.setContext(this.cameraHolder, context);
    }

    public DeviceCheckCallback getCamera() {
        return this.cameraHolder;
    }

    public CameraConfigBuilder setPreviewSize(int x, int y) {
        // Each side must be in 1..1000000; for example 0x480 throws and 640x480 passes.
        if(x <= 0 || x > 1000000 || y <= 0 || y > 1000000) {
            throw new IllegalArgumentException("Invalid preview size: " + x + "x" + y);
        }

        DeviceCheckCallback.setPreviewWidth(this.cameraHolder, x);
        DeviceCheckCallback.setPreviewHeight(this.cameraHolder, y);
        return this;
    }
}
