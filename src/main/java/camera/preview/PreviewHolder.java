package camera.preview;

import android.hardware.Camera;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the camera's preview buffers (each frame's byte array maps to the buffer it belongs to)
 * and the optional callback that PreviewFrameCallback hands each frame to.
 */
public class PreviewHolder {
    private final Map<byte[], ByteBuffer> buffers = new HashMap<>();
    private Camera.PreviewCallback callback;

    public static Map<byte[], ByteBuffer> getBuffer(PreviewHolder holder) {
        return holder.buffers;
    }

    public static Camera.PreviewCallback getCallback(PreviewHolder holder) {
        return holder.callback;
    }
}
