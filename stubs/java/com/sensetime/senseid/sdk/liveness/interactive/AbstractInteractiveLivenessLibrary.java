// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.interactive.common.HandleResult;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import app.liveness.core.data.FrameData;
import app.liveness.core.data.ResultBase;
import app.liveness.core.http.HttpResponse;
import app.liveness.core.http.HttpUtils;

/**
 * Base of the liveness library. Without the native engine every init, handle and frame ends in
 * {@link ResultCode#STID_E_LICENSE_PLATFORM_NOT_SUPPORTED}, reported through the subclass's own
 * callbacks; nothing is ever detected.
 */
public abstract class AbstractInteractiveLivenessLibrary {
    /** The code every engine call ends with here. */
    private static final ResultCode NOT_AVAILABLE = ResultCode.STID_E_LICENSE_PLATFORM_NOT_SUPPORTED;

    public String mApiKey;
    public String mApiSecret;
    public Object mHandle;
    /** Detection timeout in milliseconds; 0 or less disables it. */
    public int mDetectTimeout;
    public boolean mNeedBrowOcclusion;
    /** Face rate threshold set through q(float). */
    public float b;
    public long mStartTime = -1;
    public long mFirstFrameTime = -1;

    private long alignedTime = -1;
    private int motionIndex;
    private int[] motions = new int[0];
    private int currentMotion = -1;
    private float minFaceDistanceRate;
    private float maxFaceDistanceRate;

    public static long a(AbstractInteractiveLivenessLibrary library) {
        return library.alignedTime;
    }

    public static void b(AbstractInteractiveLivenessLibrary library, long time) {
        library.alignedTime = time;
    }

    public static int c(AbstractInteractiveLivenessLibrary library) {
        return library.motionIndex;
    }

    public static void d(AbstractInteractiveLivenessLibrary library) {
        library.motionIndex++;
    }

    public static int[] e(AbstractInteractiveLivenessLibrary library) {
        return library.motions;
    }

    public static void f(AbstractInteractiveLivenessLibrary library, int motion, boolean notify) {
        library.currentMotion = motion;
        if (notify) {
            library.l(library.motionIndex, motion);
        }
    }

    /** Occlusion-aware detection: no engine, so no face is ever found. */
    public static DetectResult g(Object handle, byte[] data, int width, int height, int pixelFormat,
                                 int orientation, int flip, boolean browOcclusion, double requiredPixelRate) {
        return new DetectResult();
    }

    /** Single-face detection: no engine, so no face is ever found. */
    public static DetectResult h(Object handle, byte[] data, int width, int height, int pixelFormat,
                                 int orientation, int flip, double requiredPixelRate) {
        return new DetectResult();
    }

    /** No native handle can be created here. */
    public static HandleResult nativeCreateWrapperHandle(String a, String b, String c, String d, String e) {
        return new HandleResult(-1, null);
    }

    public abstract void k();

    public abstract void l(int motionType, int motionValue);

    public abstract void m(int facePosition, FaceOcclusion faceOcclusion, int faceDistance, boolean statusFlag);

    public abstract void n(ResultCode resultCode, DetectResult detectResult, long elapsedTime);

    public abstract void r(DetectResult detectResult);

    public abstract int createWrapperHandle(String... args);

    public abstract void notifyNetworkBegin();

    public abstract void cancel();

    public abstract void releaseReferences();

    public abstract void onNetworkFinished(HttpResponse httpResponse, ResultBase resultBase);

    /** Loading the license and models needs the native engine, which is not available here. */
    public ResultCode init(Context context, String endpoint, String extra, String licensePath,
                           String licenseKey, String modelPath, String configPath) {
        return NOT_AVAILABLE;
    }

    /** Setting the motion sequence needs an initialized engine. */
    public ResultCode p(int[] codes, int mode) {
        motions = codes == null ? new int[0] : codes.clone();
        motionIndex = 0;
        return NOT_AVAILABLE;
    }

    /** Every frame ends the detection with the not-available code. */
    public void inputData(byte[] data, PixelFormat format, FrameData frame, Rect region, boolean mirror,
                          int rotation, BoundInfo bounds) {
        n(NOT_AVAILABLE, new DetectResult(), 0);
    }

    public void setDetectTimeout(int seconds) {
        mDetectTimeout = seconds;
    }

    public boolean setFaceDistanceRate(float minRate, float maxRate) {
        if (minRate <= 0 || maxRate > 1 || minRate >= maxRate) {
            return false;
        }
        minFaceDistanceRate = minRate;
        maxFaceDistanceRate = maxRate;
        return true;
    }

    public void setBrowOcclusion(boolean needed) {
        mNeedBrowOcclusion = needed;
    }

    public void q(float rate) {
        b = rate;
    }

    public boolean stop() {
        return true;
    }

    /** No engine, so no result data. */
    public byte[] getResult() {
        return null;
    }

    /** No engine, so no images. */
    public DetectResult getImagesAndFaces() {
        return null;
    }

    /** No server client without the engine. */
    public HttpUtils getHttpUtils() {
        return null;
    }

    /** Unknown: the native library is absent. */
    public String getLibraryVersion() {
        return null;
    }

    /** Unknown: the native library is absent. */
    public String getVersionName() {
        return null;
    }

    public boolean s() {
        release();
        return true;
    }

    public void release() {
        mHandle = null;
        mStartTime = -1;
        mFirstFrameTime = -1;
        alignedTime = -1;
        motionIndex = 0;
        currentMotion = -1;
    }
}
