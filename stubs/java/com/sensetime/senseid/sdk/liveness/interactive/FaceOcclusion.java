// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive;

/** Occlusion per face part: 2 means covered. */
public class FaceOcclusion {
    private final int browOcclusionStatus;
    private final int eyeOcclusionStatus;
    private final int noseOcclusionStatus;
    private final int mouthOcclusionStatus;

    public FaceOcclusion(int brow, int eye, int nose, int mouth) {
        this.browOcclusionStatus = brow;
        this.eyeOcclusionStatus = eye;
        this.noseOcclusionStatus = nose;
        this.mouthOcclusionStatus = mouth;
    }

    public int getBrowOcclusionStatus() {
        return browOcclusionStatus;
    }

    public int getEyeOcclusionStatus() {
        return eyeOcclusionStatus;
    }

    public int getNoseOcclusionStatus() {
        return noseOcclusionStatus;
    }

    public int getMouthOcclusionStatus() {
        return mouthOcclusionStatus;
    }

    public boolean isOcclusion() {
        return browOcclusionStatus == 2 || eyeOcclusionStatus == 2
                || noseOcclusionStatus == 2 || mouthOcclusionStatus == 2;
    }
}
