package app.core.identity.ocr.scan.base;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Rotation of the back camera's picture relative to the screen of the activity.
 */
public class OrientationUtils {
    private final Activity activity;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clockwise degrees (0, 90, 180 or 270) that turn a frame of the camera upright on the
     * current screen. The camera is the first back-facing one, the one CameraHolder opens; a
     * null camera gives 0.
     */
    public int getRotation(Camera camera) {
        if (camera == null) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        boolean found = false;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                found = true;
                break;
            }
        }
        if (!found) {
            return 0;
        }
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
