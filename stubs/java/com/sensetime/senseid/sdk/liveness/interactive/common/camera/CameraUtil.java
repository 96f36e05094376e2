// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

/** Camera helper. The camera is a device this stand-in does not open: no frame is ever delivered. */
public class CameraUtil {

    /** Receives camera frames and errors. */
    public interface OnCameraListener {
        void onCameraDataFetched(byte[] data);

        void onError(int errorCode);
    }

    private OnCameraListener listener;
    private boolean usingFrontCamera;
    private Size previewSize;

    public void setPreviewView(CameraPreviewView view, boolean useFrontCamera, Size cameraSize,
                               Size minPreviewSize, int displayRotation) {
        this.usingFrontCamera = useFrontCamera;
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.listener = listener;
    }

    /** Null: no camera was opened. */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraOrientation() {
        return 0;
    }

    public boolean isUsingFrontCamera() {
        return usingFrontCamera;
    }

    public void releaseCamera() {
        previewSize = null;
    }
}
