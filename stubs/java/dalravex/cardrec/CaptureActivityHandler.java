/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the scan screen's preview loop. Without the engine no preview frame is recognised: the
 * handler keeps the camera previewing and takes pictures on request, and the last frame it
 * holds is none.
 */
package dalravex.cardrec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class CaptureActivityHandler extends Handler {
    private final CaptureActivity activity;
    private Bitmap lastData;

    public CaptureActivityHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        if (CameraManager.get() != null) {
            CameraManager.get().startPreview();
        }
    }

    /** The last preview frame kept for a timeout; none without recognition. */
    public Bitmap getLastData() {
        return lastData;
    }

    public void restartAutoFocus() {
        if (CameraManager.get() != null && CameraManager.get().getCamera() != null) {
            CameraManager.get().getCamera().cancelAutoFocus();
        }
    }

    public void pausePreview() {
        if (CameraManager.get() != null && CameraManager.get().getCamera() != null) {
            CameraManager.get().getCamera().stopPreview();
        }
    }

    /** Takes a picture and hands it to the screen's photo recognition. */
    public void takePicture() {
        if (CameraManager.get() != null && CameraManager.get().getCamera() != null) {
            CameraManager.get().getCamera().takePicture(null, null, (data, camera) -> {
                Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    activity.takePhotoDecode(bitmap);
                }
            });
        }
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
