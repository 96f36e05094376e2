/*
 * Advances only after clean frames have lasted more than one second. A frame with nonzero o, an
 * occlusion in p or nonzero q sets the timestamp handled through a and b to -1 and reports through
 * m. The first clean frame stamps the current time and also reports. Clean frames within the
 * second do nothing, and a clean frame after it clears the stamp and calls k.
 */
package app.liveness;

import android.os.SystemClock;

import com.sensetime.senseid.sdk.liveness.interactive.AbstractInteractiveLivenessLibrary;
import com.sensetime.senseid.sdk.liveness.interactive.DetectResult;
import com.sensetime.senseid.sdk.liveness.interactive.LivenessState;

/**
 * 结果检测状态机：结果正常并持续超过 1 秒后进入下一步
 * {@link LivenessState#checkResult(DetectResult)}
 */
public final class ResultChecker implements LivenessState {

    /**
     * 人脸检测库
     */
    public final AbstractInteractiveLivenessLibrary library;

    public ResultChecker(AbstractInteractiveLivenessLibrary library) {
        this.library = library;
    }

    public ResultChecker(AbstractInteractiveLivenessLibrary library, AbstractLivenessHolder marker) {
        this(library);
    }

    @Override
    public final void checkResult(DetectResult result) {
        if (result.o != 0 || result.p.isOcclusion() || result.q != 0) {
            AbstractInteractiveLivenessLibrary.b(library, -1);
            library.m(result.o, result.p, result.q, result.r);
        } else if (AbstractInteractiveLivenessLibrary.a(library) < 0) {
            AbstractInteractiveLivenessLibrary.b(library, SystemClock.elapsedRealtime());
            library.m(result.o, result.p, result.q, result.r);
        } else if (SystemClock.elapsedRealtime()
                - AbstractInteractiveLivenessLibrary.a(library) > 1000) {
            // With a stamp at 5000 ms, a clean frame at 5800 waits and one at 6001 gets here. A
            // frame exactly 1000 ms after the stamp still waits.
            AbstractInteractiveLivenessLibrary.b(library, -1);
            library.k();
        }
    }

}
