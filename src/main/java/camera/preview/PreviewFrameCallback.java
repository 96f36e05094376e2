/*
 * Passes each camera preview frame to the holder's optional callback, after handing the array
 * looked up from the holder's buffer for that frame back to the camera.
 */
package camera.preview;

import android.hardware.Camera;

public class PreviewFrameCallback implements Camera.PreviewCallback {
    public final PreviewHolder holder;

    public PreviewFrameCallback(PreviewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        //需要使用addCallbackBuffer方法回调给相机，否则回调一次之后就不再回调了
        camera.addCallbackBuffer(PreviewHolder.getBuffer(holder).get(data).array());
        // With no callback set, the buffer is still returned to the camera, so preview frames keep
        // arriving.
        if (PreviewHolder.getCallback(holder) != null) {
            PreviewHolder.getCallback(holder).onPreviewFrame(PreviewHolder.getBuffer(holder).get(data).array(), camera);
        }
    }
}
