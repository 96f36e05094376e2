/*
 * Supplies the bitmap to share through getShareBitmap and is notified through onShare.
 */
package ipo.callback;

import android.graphics.Bitmap;

public interface ShareImageCallback {
    Bitmap getShareBitmap();
    void onShare();
}
