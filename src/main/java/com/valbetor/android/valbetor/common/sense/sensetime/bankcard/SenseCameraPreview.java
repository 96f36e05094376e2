package com.valbetor.android.valbetor.common.sense.sensetime.bankcard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.IOException;

/**
 * Shows a SenseCamera's preview on a full-size surface. The camera starts once both start() has
 * been called and the surface exists; a camera that cannot be opened is reported to the
 * StartListener.
 */
public class SenseCameraPreview extends FrameLayout implements SurfaceHolder.Callback {

    public interface StartListener {
        void onCameraError();
    }

    private final SurfaceView surfaceView;
    private StartListener startListener;
    private SenseCamera camera;
    private boolean surfaceAvailable;
    private boolean startRequested;

    public SenseCameraPreview(Context context) {
        this(context, null);
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStartListener(StartListener listener) {
        this.startListener = listener;
    }

    public void start(SenseCamera camera) throws IOException {
        this.camera = camera;
        startRequested = true;
        startIfReady();
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && camera != null) {
            camera.start(surfaceView.getHolder());
            startRequested = false;
        }
    }

    public void stop() {
        startRequested = false;
        if (camera != null) {
            camera.stop();
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Maps a rectangle of this view onto the camera picture, taking the picture's rotation into
     * account (the preview fills the view).
     */
    public Rect convertViewRectToPicture(Rect viewRect) {
        if (camera == null || viewRect == null || getWidth() == 0 || getHeight() == 0) {
            return viewRect;
        }
        Size size = camera.getPreviewSize();
        boolean rotated = camera.getRotationDegrees() % 180 != 0;
        int pictureWidth = rotated ? size.getHeight() : size.getWidth();
        int pictureHeight = rotated ? size.getWidth() : size.getHeight();
        float sx = (float) pictureWidth / getWidth();
        float sy = (float) pictureHeight / getHeight();
        Rect upright = new Rect((int) (viewRect.left * sx), (int) (viewRect.top * sy),
                (int) (viewRect.right * sx), (int) (viewRect.bottom * sy));
        if (!rotated) {
            return upright;
        }
        // Back into the unrotated picture (rotation 90: x' = y, y' = height - x).
        return new Rect(upright.top, size.getHeight() - upright.right,
                upright.bottom, size.getHeight() - upright.left);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException e) {
            if (startListener != null) {
                startListener.onCameraError();
            }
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
