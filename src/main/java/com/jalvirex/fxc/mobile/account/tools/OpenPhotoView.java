package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvirex.fxc.mobile.account.base.OpenJpegCallback;

/**
 * The camera preview of the opening flow's photo screens. The camera of the chosen side opens when
 * the surface is ready (or on {@link #open(int)}) and shows its preview; {@link #takePicture()}
 * hands the JPEG to the {@link OpenJpegCallback}, or null when no camera could be opened.
 */
public class OpenPhotoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int FRONT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static final int BEHIND_CAMERA = Camera.CameraInfo.CAMERA_FACING_BACK;

    private int cameraOrientation = BEHIND_CAMERA;
    private OpenJpegCallback jpegCallback;
    private Camera camera;
    private boolean surfaceReady;

    public OpenPhotoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public OpenPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCamera_Orientation(int orientation) {
        cameraOrientation = orientation;
    }

    public void setMyJpegCallback(OpenJpegCallback callback) {
        jpegCallback = callback;
    }

    /** Opens the camera facing the given side (closing any open one) and starts its preview. */
    public void open(int orientation) {
        cameraOrientation = orientation;
        close();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == orientation) {
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    MyLogger.e("open camera failed: " + e.getMessage());
                    camera = null;
                }
                break;
            }
        }
        startPreView();
    }

    /** Stops the preview and gives the camera back. */
    public void close() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    /** (Re)starts the preview on the surface, when a camera is open and the surface is ready. */
    public void startPreView() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            MyLogger.e("start preview failed: " + e.getMessage());
        }
    }

    /** Takes a picture; the callback gets its JPEG, or null when there is no camera or it fails. */
    public void takePicture() {
        if (camera == null) {
            if (jpegCallback != null) {
                jpegCallback.onMyJpegCallback(null, null);
            }
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    if (jpegCallback != null) {
                        jpegCallback.onMyJpegCallback(data, taken);
                    }
                }
            });
        } catch (RuntimeException e) {
            MyLogger.e("take picture failed: " + e.getMessage());
            if (jpegCallback != null) {
                jpegCallback.onMyJpegCallback(null, camera);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera == null) {
            open(cameraOrientation);
        } else {
            startPreView();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreView();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        close();
    }
}
