// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.ocr.common.type;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
