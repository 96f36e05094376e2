package app.module.sense.scan.camera.base;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

/**
 * Maps a rectangle on the screen (the card frame) onto the camera's preview image, which may be
 * rotated by 90 or 270 degrees and has its own size.
 */
public class PreviewMapper {

    private final CameraHelper cameraHelper;
    private int viewWidth;
    private int viewHeight;

    public PreviewMapper(CameraHelper cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public Rect mapToPreview(Rect viewRect) {
        Size size = cameraHelper.getPreviewSize();
        if (viewWidth <= 0 || viewHeight <= 0 || size.getWidth() <= 0 || size.getHeight() <= 0) {
            return new Rect(viewRect);
        }
        boolean rotated = cameraHelper.getPreviewOrientation() % 180 != 0;
        if (rotated) {
            // The preview's width runs along the view's height.
            float sx = size.getWidth() / (float) viewHeight;
            float sy = size.getHeight() / (float) viewWidth;
            return new Rect((int) (viewRect.top * sx), (int) ((viewWidth - viewRect.right) * sy),
                    (int) (viewRect.bottom * sx), (int) ((viewWidth - viewRect.left) * sy));
        }
        float sx = size.getWidth() / (float) viewWidth;
        float sy = size.getHeight() / (float) viewHeight;
        return new Rect((int) (viewRect.left * sx), (int) (viewRect.top * sy),
                (int) (viewRect.right * sx), (int) (viewRect.bottom * sy));
    }
}
