/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the engine's native calls. The native engine is not available, so every call reports
 * failure (-1, or no image) and finds nothing.
 */
package dalravex.exocrengine;

import android.graphics.Bitmap;

public class DALRAVEXEngine {

    public static int nativeSetExtractImageMode2(int mode, int margin) {
        return -1;
    }

    /** Recognises an ID card in a still image: no engine, so no card image. */
    public static Bitmap nativeRecoIDCardV3StillImage(Bitmap image, int tryHard, int bWantImg, byte[] result, int maxSize, int[] rets) {
        return null;
    }

    /** Finds a card's four corners in a still image: no engine, so the corners stay zero. */
    public static int nativeDetectCardQuadStill(Bitmap image, double[] vertex, int maxSize) {
        return -1;
    }
}
