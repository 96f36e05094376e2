// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.interactive.type.FacePosition;

import java.util.List;

public interface OnLivenessListener {
    void onAligned();

    void onFailure(ResultCode resultCode, int status, int cloudCode, String requestId, byte[] payload, List<byte[]> images);

    void onInitialized();

    void onMotionSet(int motionType, int motionValue);

    void onOnlineCheckBegin();

    void onStatusUpdate(@FacePosition int facePosition, FaceOcclusion faceOcclusion, @FaceDistance int faceDistance, boolean statusFlag);

    void onSuccess(int status, int cloudCode, String requestId, byte[] payload, List<byte[]> images);
}
