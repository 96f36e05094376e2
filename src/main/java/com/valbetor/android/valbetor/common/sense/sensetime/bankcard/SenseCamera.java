package com.valbetor.android.valbetor.common.sense.sensetime.bankcard;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the card scan: opened on a preview surface with the supported preview size
 * nearest to the requested one, and feeding every preview frame to the frame callback.
 */
public class SenseCamera {
    private final Context context;
    private final int requestedWidth;
    private final int requestedHeight;
    private Camera camera;
    private Size previewSize;
    private int rotationDegrees;
    private Camera.PreviewCallback frameCallback;

    private SenseCamera(Context context, int requestedWidth, int requestedHeight) {
        this.context = context;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
    }

    public static class Builder {
        private final Context context;
        private int width = 1280;
        private int height = 960;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public SenseCamera build() {
            return new SenseCamera(context, width, height);
        }
    }

    /**
     * Opens the back camera and starts its preview on the holder's surface.
     */
    public void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            camera.stopPreview();
            showPreview(holder);
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            throw new IOException("camera not available", e);
        }
        if (camera == null) {
            throw new IOException("no back camera");
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - requestedWidth * requestedHeight)
                        < Math.abs(best.width * best.height - requestedWidth * requestedHeight)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            previewSize = new Size(best.width, best.height);
        } else {
            previewSize = new Size(requestedWidth, requestedHeight);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        rotationDegrees = computeRotation();
        camera.setDisplayOrientation(rotationDegrees);
        showPreview(holder);
    }

    /**
     * Shows the preview on the holder's surface and feeds its frames to the frame callback.
     */
    private void showPreview(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                if (frameCallback != null) {
                    frameCallback.onPreviewFrame(data, cam);
                }
            }
        });
        camera.startPreview();
    }

    private int computeRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees = 0;
        if (context instanceof Activity) {
            switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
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
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
        this.frameCallback = callback;
    }

    /**
     * The preview size in use, or the requested one before the camera has started.
     */
    public Size getPreviewSize() {
        return previewSize != null ? previewSize : new Size(requestedWidth, requestedHeight);
    }

    /**
     * Clockwise rotation of the camera picture relative to the screen.
     */
    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            stop();
            camera.release();
            camera = null;
        }
    }
}
