/*
 * Holds a camera's preview size and optional picture size as FrameData width and height pairs.
 */
package camera.preview;

import android.hardware.Camera;

import app.vendor.sdk.liveness.camera.core.preview.data.FrameData;

public class PreviewSizes {

    public FrameData previewSize;

    public FrameData pictureSize;

    public PreviewSizes(Camera.Size previewSize, Camera.Size pictureSize) {
        this.previewSize = new FrameData(previewSize.width, previewSize.height);
        // A null picture size leaves pictureSize null, so getPictureSize can return null. The
        // preview size is read without a check and must not be null.
        if (pictureSize != null) {
            this.pictureSize = new FrameData(pictureSize.width, pictureSize.height);
        }
    }

    public FrameData getPictureSize() {
        return pictureSize;
    }

    public FrameData getPreviewSize() {
        return previewSize;
    }

}
