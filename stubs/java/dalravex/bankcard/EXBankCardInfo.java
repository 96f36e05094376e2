/* Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: a bank card's recognised number, bank, card name and type, and its image. */
package dalravex.bankcard;

import android.graphics.Bitmap;

public class EXBankCardInfo {
    public String strNumbers;
    public String strBankName = "";
    public String strCardName = "";
    public String strCardType = "";
    public Bitmap bitmap;
}
