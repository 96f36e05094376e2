package app.core.identity.ocr.scan.base;

import android.hardware.Camera;

import java.io.IOException;

/**
 * Holds the back camera of a scan screen between open() and release().
 */
public class CameraHolder {
    private Camera camera;

    /**
     * The open camera, or null before open() and after release().
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Opens the first back-facing camera; does nothing when it is already open.
     */
    public Camera open() throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera not available", e);
            }
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        return camera;
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
