/*
 * Wraps an OnLivenessListener and turns each callback into a small Runnable passed to
 * MainDispatcher's execute, instead of calling the listener directly. Each task holds this
 * dispatcher rather than the listener, and it reads the listener through getListener only when it
 * runs. So setListener, including setListener(null), also affects callbacks already queued, and a
 * null listener makes them do nothing.
 */
package app.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.interactive.type.FacePosition;

import java.util.List;

import app.liveness.core.util.MainDispatcher;

/**
 * Forwards every liveness callback to the wrapped listener on the main dispatcher.
 */
public final class ListenerDispatcher implements OnLivenessListener {

    public OnLivenessListener listener;

    public ListenerDispatcher(OnLivenessListener onLivenessListener) {
        this.listener = onLivenessListener;
    }

    /**
     * Static accessor that the task classes in this package use to read the current listener at
     * run time.
     */
    public static OnLivenessListener getListener(ListenerDispatcher listenerDispatcher) {
        return listenerDispatcher.listener;
    }

    /**
     * A swapped or cleared listener also applies to tasks already queued, because each task looks
     * the listener up when it runs.
     */
    public final void setListener(OnLivenessListener onLivenessListener) {
        this.listener = onLivenessListener;
    }

    @Override
    public final void onAligned() {
        MainDispatcher.getInstance().execute(new AlignedTask(this));
    }

    @Override
    public final void onFailure(ResultCode resultCode, int status, int cloudCode, String requestId, byte[] payload, List<byte[]> images) {
        // The arguments are captured unchanged; the byte array and the image list go to the task
        // by reference.
        MainDispatcher.getInstance().execute(new FailureNotifier(this, resultCode, status, cloudCode, requestId, payload, images));
    }

    @Override
    public final void onInitialized() {
        MainDispatcher.getInstance().execute(new InitializedNotifier(this));
    }

    @Override
    public final void onMotionSet(int motionType, int motionValue) {
        MainDispatcher.getInstance().execute(new MotionSetTask(this, motionType, motionValue));
    }

    @Override
    public final void onOnlineCheckBegin() {
        MainDispatcher.getInstance().execute(new OnlineCheckTask(this));
    }

    @Override
    public final void onStatusUpdate(@FacePosition int facePosition, FaceOcclusion faceOcclusion, @FaceDistance int faceDistance, boolean statusFlag) {
        MainDispatcher.getInstance().execute(new StatusUpdateNotifier(this, facePosition, faceOcclusion, faceDistance, statusFlag));
    }

    @Override
    public final void onSuccess(int status, int cloudCode, String requestId, byte[] payload, List<byte[]> images) {
        MainDispatcher.getInstance().execute(new SuccessTask(this, status, cloudCode, requestId, payload, images));
    }
}
