/*
 * Carries the arguments of one failure callback. When run, it passes them unchanged to onFailure
 * of the listener the dispatcher holds at that moment, and does nothing if the dispatcher has
 * none.
 */
package app.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

public final class FailureNotifier implements Runnable {
    public final ListenerDispatcher listener;
    public final ResultCode code;
    public final int frameIndex;
    public final int retryCount;
    public final String message;
    public final byte[] imageData;
    public final List faces;

    /**
     * Arguments are stored as given; imageData and faces are kept by reference.
     */
    public FailureNotifier(ListenerDispatcher listener, ResultCode code, int frameIndex, int retryCount, String message, byte[] imageData, List faces) {
        this.listener = listener;
        this.code = code;
        this.frameIndex = frameIndex;
        this.retryCount = retryCount;
        this.message = message;
        this.imageData = imageData;
        this.faces = faces;
    }

    @Override
    public final void run() {
        if (ListenerDispatcher.getListener(listener) != null) {
            ListenerDispatcher.getListener(listener).onFailure(code, frameIndex, retryCount, message, imageData, faces);
        }
    }
}
