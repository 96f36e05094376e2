package com.valbetor.openmodule.sense.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.IOException;

import app.module.sense.liveness.preview.PreviewParams;

/**
 * The camera preview of the liveness check. start(params) opens the camera the params ask for
 * (facing and preview size), shows it on a full-size surface and hands every frame to the
 * params' preview callback; the display orientation it uses is written back to the params.
 * convertRect and convertBoundInfo map view coordinates onto the upright frame.
 */
public class SenseCameraPreview extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private Camera camera;
    private PreviewParams params;
    private boolean surfaceAvailable;

    public SenseCameraPreview(Context context) {
        this(context, null);
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start(PreviewParams params) throws IOException {
        this.params = params;
        if (camera == null) {
            camera = openCamera(params.getFacing());
            Camera.Parameters parameters = camera.getParameters();
            Size size = params.getPreviewSize();
            parameters.setPreviewSize(size.getWidth(), size.getHeight());
            camera.setParameters(parameters);
            int orientation = displayOrientation(params.getFacing());
            camera.setDisplayOrientation(orientation);
            params.setOrientation(orientation);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    PreviewParams current = SenseCameraPreview.this.params;
                    if (current != null && current.getPreviewCallback() != null) {
                        current.getPreviewCallback().onPreviewFrame(data, cam);
                    }
                }
            });
        }
        startIfReady();
    }

    private static Camera openCamera(int facing) throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    return Camera.open(i);
                } catch (RuntimeException e) {
                    throw new IOException("camera " + i + " not available", e);
                }
            }
        }
        throw new IOException("no camera facing " + facing);
    }

    private int displayOrientation(int facing) {
        int degrees = 0;
        if (getContext() instanceof Activity) {
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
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
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void startIfReady() throws IOException {
        if (camera != null && surfaceAvailable) {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        }
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        params = null;
    }

    private float scaleX() {
        return getWidth() == 0 ? 1f : (float) uprightFrameWidth() / getWidth();
    }

    private float scaleY() {
        return getHeight() == 0 ? 1f : (float) uprightFrameHeight() / getHeight();
    }

    private int uprightFrameWidth() {
        if (params == null) {
            return getWidth();
        }
        Size size = params.getPreviewSize();
        return params.getOrientation() % 180 == 0 ? size.getWidth() : size.getHeight();
    }

    private int uprightFrameHeight() {
        if (params == null) {
            return getHeight();
        }
        Size size = params.getPreviewSize();
        return params.getOrientation() % 180 == 0 ? size.getHeight() : size.getWidth();
    }

    /**
     * The view rectangle in the upright frame's pixels.
     */
    public Rect convertRect(Rect viewRect) {
        float sx = scaleX();
        float sy = scaleY();
        return new Rect((int) (viewRect.left * sx), (int) (viewRect.top * sy),
                (int) (viewRect.right * sx), (int) (viewRect.bottom * sy));
    }

    /**
     * The circle in the upright frame's pixels; the radius follows the horizontal scale.
     */
    public BoundInfo convertBoundInfo(BoundInfo viewBound) {
        float sx = scaleX();
        float sy = scaleY();
        return new BoundInfo((int) (viewBound.getX() * sx), (int) (viewBound.getY() * sy),
                (int) (viewBound.getRadius() * sx));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException e) {
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceAvailable = false;
        stop();
    }
}
