package com.valbetor.android.valbetor.common.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valbetor.android.utils.logger.Logger;

/**
 * A surface that shows the back camera's preview while it exists and takes JPEG pictures.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    private Camera camera;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * True when the camera is open.
     */
    public boolean isReady() {
        return camera != null;
    }

    /**
     * Takes a picture; the callback gets the JPEG bytes, or null when no camera is open or the
     * capture fails.
     */
    public void takePicture(final Camera.PictureCallback callback) {
        if (camera == null) {
            callback.onPictureTaken(null, null);
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    callback.onPictureTaken(data, cam);
                    try {
                        cam.startPreview();
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, e);
            callback.onPictureTaken(null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    public void release() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }
}
