/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the bank card engine's native calls. The native engine is not available, so every call
 * reports failure (-1) and fills nothing.
 */
package dalravex.bankcard;

import android.content.Context;

public class EXBankCardReco {

    public static int nativeQueryBankInfo(byte[] number, int numberLength, byte[] result, int resultLength) {
        return -1;
    }

    public static int nativeCheckSignature(Context context) {
        return -1;
    }

    public static int nativeGetVersion(byte[] version) {
        return -1;
    }
}
