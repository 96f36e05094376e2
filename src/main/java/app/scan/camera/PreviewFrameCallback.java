/*
 * Hands each preview buffer back to the camera for reuse and passes the frame on to the owner's
 * callback if one is set.
 */
package app.scan.camera;

import android.hardware.Camera;

import java.nio.ByteBuffer;

public class PreviewFrameCallback implements Camera.PreviewCallback {
    public final DeviceCheckCallback owner;
    public PreviewFrameCallback(DeviceCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // data must be a key in the owner's buffer map; otherwise the lookup yields null and this
        // line throws.
        camera.addCallbackBuffer(((ByteBuffer) DeviceCheckCallback.getBuffers(this.owner).get(data)).array());
        if (DeviceCheckCallback.getCallback(this.owner) != null) {
            DeviceCheckCallback.getCallback(this.owner).onPreviewFrame(((ByteBuffer) DeviceCheckCallback.getBuffers(this.owner).get(data)).array(), camera);
        }
    }
}
