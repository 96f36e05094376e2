/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: recognises a bank card in a photo. Without the engine nothing is recognised: the
 * result has no card number.
 */
package dalravex.bankcard;

import android.content.Context;
import android.graphics.Bitmap;

public class BankPhoto {
    private final Context context;

    public BankPhoto(Context context) {
        this.context = context;
    }

    public EXBankCardInfo photoRec(Bitmap bitmap) {
        return new EXBankCardInfo();
    }
}
