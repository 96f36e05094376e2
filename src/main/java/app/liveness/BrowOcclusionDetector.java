/*
 * Runs one frame through the library's g call and turns four of the returned scores into a
 * FaceOcclusion. Each part becomes 2 at or above its threshold and 1 below it, and the first part
 * stays 0 when library.mNeedBrowOcclusion is off. The new FaceOcclusion goes into the result's p
 * field and into lastOcclusion, so getOcclusion returns the one from the latest detect call, or
 * null before the first.
 */
package app.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.AbstractInteractiveLivenessLibrary;
import com.sensetime.senseid.sdk.liveness.interactive.DetectResult;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;

/**
 * 按眉、眼、鼻、嘴分别判断遮挡的检测器；不需要眉毛遮挡检测时眉毛一项为 0
 */
public final class BrowOcclusionDetector implements OcclusionDetector {
    /**
     * 人脸检测库
     */
    public final AbstractInteractiveLivenessLibrary library;

    /**
     * 上一次检测得到的遮挡信息
     */
    public FaceOcclusion lastOcclusion;

    public BrowOcclusionDetector(AbstractInteractiveLivenessLibrary library) {
        this.library = library;
    }

    public BrowOcclusionDetector(AbstractInteractiveLivenessLibrary library, AbstractLivenessHolder marker) {
        this(library);
    }

    @Override
    public final FaceOcclusion getOcclusion() {
        return lastOcclusion;
    }

    @Override
    public final boolean isBrowStep(int type) {
        // Only types 2 and 4 match; every other type returns false.
        return 2 == type
               || 4 == type;
    }

    @Override
    public final DetectResult detect(byte[] data, int width, int height,
                                     int pixelFormat, int orientation, int flip,
                                     double requiredPixelRate) {
        DetectResult result =
                AbstractInteractiveLivenessLibrary.g(library.mHandle,
                        data, width, height,
                        pixelFormat, orientation, flip,
                        library.mNeedBrowOcclusion,
                        requiredPixelRate);

        // Stays 0 when library.mNeedBrowOcclusion is false, which is the 0 the class comment
        // describes.
        int visible = 0;
        if (library.mNeedBrowOcclusion) {
            visible = result.h >= 0.2 ? 2 : 1;
        }

        int leftEyeOcclusion = result.i >= 0.2 ? 2 : 1;
        // The nose threshold is 0.1 rather than 0.2, so a score of 0.15 gives 2 here but would
        // give 1 for the other parts.
        int noseOcclusion = result.j >= 0.1 ? 2 : 1;
        int mouthOcclusion = result.k >= 0.2 ? 2 : 1;

        result.p = lastOcclusion = new FaceOcclusion(visible, leftEyeOcclusion, noseOcclusion, mouthOcclusion);
        return result;
    }
}
