/*
 * Decides, for each detection result, whether to end the session or move on to the next action.
 * checkResult tests failures in a fixed order: no face, occlusion, light, then timeout while the
 * action is unfinished. Every ending goes through finishWithResult, which clears mStartTime and
 * stops the library, and only then attaches the data and images and reports.
 */
package app.liveness;

import android.os.SystemClock;

import com.sensetime.senseid.sdk.liveness.interactive.AbstractInteractiveLivenessLibrary;
import com.sensetime.senseid.sdk.liveness.interactive.DetectResult;
import com.sensetime.senseid.sdk.liveness.interactive.LivenessState;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.Arrays;
import java.util.List;

/**
 * 检测结果状态机：无人脸、遮挡、光线异常或超时时结束检测，
 * 动作完成时结束检测或进入下一个动作
 * <p>
 * {@link LivenessState#checkResult(DetectResult)}
 */
public final class FailureHandler implements LivenessState {

    /**
     * 人脸检测库
     */
    public final AbstractInteractiveLivenessLibrary library;

    public FailureHandler(AbstractInteractiveLivenessLibrary library) {
        this.library = library;
    }

    public FailureHandler(AbstractInteractiveLivenessLibrary library, AbstractLivenessHolder marker) {
        this(library);
    }

    public final void finishWithResult(ResultCode code, DetectResult result, long detectionDuration) {
        // mStartTime is cleared before stop(), so it is reset even when stop() returns false and
        // nothing is reported.
        library.mStartTime = -1;
        if (!library.stop()) {
            return;
        }
        result = attachResultData(result);
        // r receives the result only on success, while n is called for every code.
        if (code == ResultCode.OK) {
            library.r(result);
        }
        library.n(code, result, detectionDuration);
    }

    public final DetectResult attachResultData(DetectResult result) {
        byte[] encryptData = library.getResult();
        // Null or empty data leaves result.l as it was; otherwise result.l gets a copy rather than
        // the array getResult returned.
        if (null != encryptData && 0 < encryptData.length) {
            result.l = Arrays.copyOf(encryptData, encryptData.length);
        }
        DetectResult livenessResult = library.getImagesAndFaces();
        List images = livenessResult == null ? null : livenessResult.m;
        if (null != images && !images.isEmpty()) {
            result.m = images;
        }
        return result;
    }

    @Override
    public final void checkResult(DetectResult result) {
        // duration is measured from mStartTime and drives the timeout; detectionDuration is
        // measured from mFirstFrameTime and is the value reported.
        long duration = SystemClock.elapsedRealtime() - library.mStartTime;
        long detectionDuration = SystemClock.elapsedRealtime() - library.mFirstFrameTime;

        // The order sets priority: a frame with no face reports STID_E_NOFACE_DETECTED even if it
        // is also occluded or too dark.
        if (result.o == 2 || result.o == -1 || result.o == 1) {
            finishWithResult(ResultCode.STID_E_NOFACE_DETECTED, result, detectionDuration);
            return;
        }

        if (result.p.isOcclusion()) {
            finishWithResult(ResultCode.STID_E_FACE_COVERED, result, detectionDuration);
            return;
        }

        if (result.r) {
            finishWithResult(ResultCode.STID_E_FACE_LIGHT_DARK, result, detectionDuration);
            return;
        }

        if (!result.a) {
            // A timeout of 0 or less disables this check. With 10000, a duration of 10001 ends
            // with STID_E_TIMEOUT, while 9000 returns and waits for the next frame.
            if (library.mDetectTimeout > 0 && duration > library.mDetectTimeout) {
                finishWithResult(ResultCode.STID_E_TIMEOUT, result, detectionDuration);
            }
            return;
        }

        // When c(library) equals the last index of e(library), the session ends with OK. Otherwise
        // mStartTime is cleared, d is called, and f is called with the entry of e at the new c.
        if (AbstractInteractiveLivenessLibrary.c(library) == AbstractInteractiveLivenessLibrary.e(library).length - 1) {
            finishWithResult(ResultCode.OK, result, detectionDuration);
        } else {
            library.mStartTime = -1;
            AbstractInteractiveLivenessLibrary.d(library);
            AbstractInteractiveLivenessLibrary.f(library,
                    AbstractInteractiveLivenessLibrary.e(library)[AbstractInteractiveLivenessLibrary.c(library)], true);
        }
    }
}
