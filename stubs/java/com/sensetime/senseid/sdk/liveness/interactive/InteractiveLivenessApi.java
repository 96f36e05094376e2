// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import app.vision.face.detect.live.core.common.model.FrameData;

/**
 * Entry point of interactive liveness. Without the native engine, init always fails with
 * {@link ResultCode#STID_E_LICENSE_PLATFORM_NOT_SUPPORTED}, reported through the listener's
 * onFailure; start then answers {@link ResultCode#STID_E_CALL_API_IN_WRONG_STATE}.
 */
public final class InteractiveLivenessApi {
    private static final ResultCode NOT_AVAILABLE = ResultCode.STID_E_LICENSE_PLATFORM_NOT_SUPPORTED;

    private static boolean initialized;
    private static long detectTimeout;

    private InteractiveLivenessApi() {
    }

    public static ResultCode init(Context context, String apiKey, String apiSecret, String licensePath,
                                  String modelPath, OnLivenessListener listener) {
        return fail(listener);
    }

    public static ResultCode init(Context context, String apiKey, String apiSecret, String licensePath,
                                  String detectionModelPath, String alignmentModelPath,
                                  String frameSelectorModelPath, String antiSpoofingModelPath,
                                  OnLivenessListener listener) {
        return fail(listener);
    }

    private static ResultCode fail(OnLivenessListener listener) {
        initialized = false;
        if (listener != null) {
            listener.onFailure(NOT_AVAILABLE, -1, -1, null, null, null);
        }
        return NOT_AVAILABLE;
    }

    /** Timeout in seconds. */
    public static void setDetectTimeout(long seconds) {
        detectTimeout = seconds;
    }

    public static ResultCode start(int[] sequences, int difficulty) {
        return initialized ? NOT_AVAILABLE : ResultCode.STID_E_CALL_API_IN_WRONG_STATE;
    }

    /** Frames are dropped: there is no engine to take them, and init has already failed. */
    public static void inputData(byte[] data, PixelFormat format, Size imageSize, Size screenSize,
                                 Size previewSize, boolean mirror, int orientation, BoundInfo bound) {
    }

    /** Frames are dropped: there is no engine to take them, and init has already failed. */
    public static void inputData(byte[] data, PixelFormat format, FrameData frame, Rect region,
                                 boolean mirror, int orientation, BoundInfo bound) {
    }

    public static void cancel() {
        initialized = false;
    }

    public static void release() {
        initialized = false;
    }
}
