// Stand-in for the SenseTime SenseID SDK, which no registry serves (shrunk package of its liveness
// core): the native engine is not available here.
package app.vision.face.detect.live.core.common.config;

import android.content.Context;

/**
 * Frame size the liveness engine expects: 640 x 480, the preview size the callers request.
 */
public class LivenessConfig {
    private static LivenessConfig instance;

    private final int width = 640;
    private final int height = 480;

    private LivenessConfig() {
    }

    public static synchronized LivenessConfig getInstance(Context context) {
        if (instance == null) {
            instance = new LivenessConfig();
        }
        return instance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
