/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: told how a scan (RecCardManager.recognize) ended. */
package dalravex.cardrec;

import android.graphics.Bitmap;
import android.os.Parcelable;

import dalravex.exocrengine.CardInfo;

public interface DataCallBack {
    void onCameraDenied();

    void onRecSuccess(Status status, CardInfo result);

    void onRecParticularSuccess(Status status, Parcelable result);

    void onRecCanceled(Status status);

    void onRecFailed(Status status, Bitmap failedBitmap);
}
