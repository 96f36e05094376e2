/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: a custom scan view, told what the scan sees. */
package dalravex.cardrec;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Parcelable;

import dalravex.exocrengine.CardInfo;

public interface ViewEvent {

    /** What is wrong with the preview image. */
    enum ErrorType {
        IMAGE_FOCUS_ERROT, IMAGE_REFLECTIVE_ERROR, IMAGE_AREA_ERROR, IMAGE_POINT_ERROR, IMAGE_ANGLE_ERROR, IMAGE_NO_ERROR
    }

    void onBack();

    void onCameraDenied();

    void refreshScanViewByRecoContinue();

    void refreshScanViewByRecoPause();

    void onDrawRect(PointF leftTop, PointF rightTop, PointF rightBottom, PointF leftBottom);

    void imageOnErrorWithOrientation(ErrorType type, int imageID);

    void onRecoTimeOut(Bitmap bitmap);

    void onLightChange(float lux);

    void onRecoCompleted(Parcelable result);

    void onRecoCompletedCommon(CardInfo result);
}
