/*
 * Detects a frame through the library's h call, which takes no brow flag, and derives every part
 * of the FaceOcclusion from the single g score. The result goes into the result's p field and into
 * lastOcclusion, which getOcclusion returns (null before the first detect).
 */
package app.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.AbstractInteractiveLivenessLibrary;
import com.sensetime.senseid.sdk.liveness.interactive.DetectResult;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;

/**
 * 以整体遮挡值判断各部位遮挡的检测器
 */
public final class SingleFaceDetector implements OcclusionDetector {
    /**
     * 人脸检测库
     */
    public final AbstractInteractiveLivenessLibrary library;

    /**
     * 上一次检测得到的遮挡信息
     */
    public FaceOcclusion lastOcclusion;

    public SingleFaceDetector(AbstractInteractiveLivenessLibrary library) {
        this.library = library;
    }

    public SingleFaceDetector(AbstractInteractiveLivenessLibrary library, AbstractLivenessHolder marker) {
        this(library);
    }

    @Override
    public final FaceOcclusion getOcclusion() {
        return lastOcclusion;
    }

    @Override
    public final boolean isBrowStep(int type) {
        // Only type 3 matches here.
        return 3 == type;
    }

    @Override
    public final DetectResult detect(byte[] data, int width, int height,
                                     int pixelFormat, int orientation, int flip,
                                     double requiredPixelRate) {
        DetectResult result = AbstractInteractiveLivenessLibrary.h(library.mHandle,
                data, width, height, pixelFormat, orientation, flip, requiredPixelRate);

        // With a threshold of 0.1F, a score of 0.05 makes all four parts 1 and a score of 0.1
        // makes them all 2, so no part is ever 0.
        int visible = result.g >= 0.1F ? 2 : 1;
        result.p = lastOcclusion = new FaceOcclusion(visible, visible, visible, visible);
        return result;
    }
}
