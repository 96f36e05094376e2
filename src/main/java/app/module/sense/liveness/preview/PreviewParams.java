package app.module.sense.liveness.preview;

import android.content.Context;
import android.hardware.Camera;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

/**
 * What the liveness preview asks of the camera: which camera (facing) and which preview size.
 * The preview writes back the display orientation it used, and hands every frame to the preview
 * callback set here.
 */
public class PreviewParams {
    private final int facing;
    private final Size previewSize;
    private int orientation;
    private Camera.PreviewCallback previewCallback;

    private PreviewParams(int facing, Size previewSize) {
        this.facing = facing;
        this.previewSize = previewSize;
    }

    /**
     * Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT.
     */
    public int getFacing() {
        return facing;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Clockwise degrees (0, 90, 180 or 270) of the display orientation; 0 until the preview has
     * started.
     */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public Camera.PreviewCallback getPreviewCallback() {
        return previewCallback;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public static class Builder {
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private int width = 640;
        private int height = 480;

        /**
         * A null context throws IllegalArgumentException.
         */
        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PreviewParams build() {
            return new PreviewParams(facing, new Size(width, height));
        }
    }
}
