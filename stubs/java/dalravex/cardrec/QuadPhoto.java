/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: recognises a card in a photo picked from the gallery. Without the engine nothing is
 * recognised: the result is an empty CardInfo.
 */
package dalravex.cardrec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import dalravex.exocrengine.CardInfo;

public class QuadPhoto {
    private final CaptureActivity activity;
    private ProgressDialog dialog;

    public QuadPhoto(CaptureActivity activity) {
        this.activity = activity;
    }

    public static CardInfo photoRec(Bitmap bitmap, RecCardManager.cardType type) {
        return new CardInfo();
    }

    /** Recognises the photo the gallery returned: nothing to show progress for without the engine. */
    public void photoRec(Intent data) {
    }

    /** The progress dialog of a recognition under way; none. */
    public ProgressDialog getDialog() {
        return dialog;
    }
}
