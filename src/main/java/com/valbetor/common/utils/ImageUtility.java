package com.valbetor.common.utils;

import android.graphics.Bitmap;

/**
 * The name used in com.valbetor.common.utils for the image helpers of
 * com.valbetor.android.valbetor.common.camera.ImageUtility, which hold the work.
 */
public final class ImageUtility {

    private ImageUtility() {
    }

    public static String byteToBase64(byte[] bytes) {
        return com.valbetor.android.valbetor.common.camera.ImageUtility.byteToBase64(bytes);
    }

    public static Bitmap compressBitmap2(Bitmap bitmap, int maxKb) {
        return com.valbetor.android.valbetor.common.camera.ImageUtility.compressBitmap2(bitmap, maxKb);
    }
}
