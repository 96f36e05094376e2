/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: told how recognising a bank card photo (BankManager.recPhoto) ended. */
package dalravex.bankcard;

import android.graphics.Bitmap;

public interface PhotoCallBack {
    void onPhotoRecSuccess(EXBankCardInfo cardInfo);

    void onPhotoRecFailed(Bitmap bitmap);
}
