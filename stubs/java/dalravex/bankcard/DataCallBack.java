/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: told how a bank card scan ended (codes: 0 success, 1 cancelled, -1 / -2 failed). */
package dalravex.bankcard;

import android.graphics.Bitmap;

public interface DataCallBack {
    void onCameraDenied();

    void onRecSuccess(int status, EXBankCardInfo cardInfo);

    void onRecCanceled(int status);

    void onRecFailed(int status, Bitmap bitmap);
}
