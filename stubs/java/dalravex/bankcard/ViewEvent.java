/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: a custom bank card scan view, told what the scan sees. */
package dalravex.bankcard;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface ViewEvent {
    void onBack();

    void onCameraDenied();

    void invalideView(int status);

    /** The scan area for the screen orientation. */
    Rect getRectByOrientation(int screenOrientation);

    void onBankCardDetected(EXBankCardInfo cardInfo);

    void onTimeOut(Bitmap bitmap);

    void onLightChanged(float light);
}
