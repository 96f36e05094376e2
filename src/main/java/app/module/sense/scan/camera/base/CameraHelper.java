package app.module.sense.scan.camera.base;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

/**
 * Opens the back camera, shows its preview on a surface and hands each preview frame (NV21) to a
 * callback. open() returns false when the device has no camera or it cannot be opened.
 */
public class CameraHelper {

    private Camera camera;
    private Size previewSize = new Size(0, 0);
    private int previewOrientation;

    public boolean open(int displayRotationDegrees) {
        try {
            int count = Camera.getNumberOfCameras();
            int id = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            if (id < 0) {
                return false;
            }
            camera = Camera.open(id);
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                previewSize = new Size(size.width, size.height);
            }
            previewOrientation = (info.orientation - displayRotationDegrees + 360) % 360;
            camera.setDisplayOrientation(previewOrientation);
            return true;
        } catch (RuntimeException e) {
            camera = null;
            return false;
        }
    }

    public void startPreview(SurfaceHolder holder, Camera.PreviewCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(callback);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getPreviewOrientation() {
        return previewOrientation;
    }
}
