package app.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;

/**
 * Holds one status update's values from construction and forwards them unchanged. Nothing is sent
 * if getListener returns null.
 */
public final class StatusUpdateNotifier implements Runnable {
    public final ListenerDispatcher listener;
    public final int status;
    public final FaceOcclusion occlusion;
    public final int faceCount;
    public final boolean isOccluded;

    public StatusUpdateNotifier(ListenerDispatcher listener, int status, FaceOcclusion occlusion, int faceCount, boolean isOccluded) {
        this.listener = listener;
        this.status = status;
        this.occlusion = occlusion;
        this.faceCount = faceCount;
        this.isOccluded = isOccluded;
    }

    @Override
    public final void run() {
        if (ListenerDispatcher.getListener(listener) != null) {
            ListenerDispatcher.getListener(listener).onStatusUpdate(status, occlusion, faceCount, isOccluded);
        }
    }
}
