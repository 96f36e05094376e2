/*
 * Stand-in for the liveness SDK's camera frame size, which no registry serves: a width and a
 * height in pixels.
 */
package app.vendor.sdk.liveness.camera.core.preview.data;

public class FrameData {
    private final int width;
    private final int height;

    public FrameData(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
