// Stand-in for the SenseTime SenseID SDK, which no registry serves (shrunk package of its liveness
// core): the native engine is not available here.
package app.vision.face.detect.live.core.common.model;

/**
 * Size of a camera frame handed to the liveness engine.
 */
public class FrameData {
    private final int width;
    private final int height;

    public FrameData(int width, int height) {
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
