package com.valbetor.android.valbetor.common.sense.util;

import java.util.List;

/**
 * Keeps the images of the last liveness check (one byte[] per action) until the web page that
 * asked for the check reads them; clearImages() drops them.
 */
public class MelraVexImageHolder {

    private static List images;

    public static void setImages(List images) {
        MelraVexImageHolder.images = images;
    }

    public static List getImages() {
        return images;
    }

    public static void clearImages() {
        images = null;
    }
}
