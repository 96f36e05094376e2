/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: a custom ID card scan view, told what the scan sees. */
package dalravex.idcard;

import android.os.Parcelable;

public interface ViewEvent {
    void onBack();

    void onCameraDenied();

    void onRecoErrorWithWrongSide();

    void onTimeOut();

    void refreshScanViewByRecoContnueWithSide(boolean isFront);

    void onPauseRecognize();

    void onLightChanged(float brightValue);

    /** The recognised card (an EXIDCardResult), or null when none was. */
    void onCardDetected(Parcelable result);
}
