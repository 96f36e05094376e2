/*
 * Loads the image at imagePath resized to size by size, scales it with the same size, and shares
 * it with the four texts through H5Bridge.shareToWechat.
 */
package app.h5.bridge;

import android.graphics.Bitmap;

import app.ui.ImageFileUtils;
import app.ui.ImageLoader2;

public class ShareBitmapTask implements Runnable {
    public final H5Bridge owner;
    public final String imagePath;
    public final int size;
    public final String firstText, secondText, thirdText, fourthText;
    public ShareBitmapTask(H5Bridge owner, String imagePath, int size,
                           String firstText, String secondText, String thirdText, String fourthText) {
        this.owner = owner;
        this.imagePath = imagePath;
        this.size = size;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public void run() {
        // Both the load and scaleBitmap get size for width and height. For example, size 150
        // requests 150 by 150 in both steps, and the scaled bitmap is what is shared.
        Bitmap fullSized = ImageLoader2.loadBitmapResized(H5Bridge.getActivity(owner), imagePath, size, size);
        H5Bridge.shareToWechat(owner, firstText, secondText, thirdText, fourthText, ImageFileUtils.scaleBitmap(fullSized, size, size));
    }
}
