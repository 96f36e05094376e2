// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive.common.app;

import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraUtil;

/** Stores each camera frame in the activity for getPreviewData. */
class CameraEventHandler implements CameraUtil.OnCameraListener {
    private final CameraActivity activity;

    CameraEventHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraDataFetched(byte[] data) {
        synchronized (activity.frameLock) {
            activity.previewData = data;
            activity.hasNewFrame = true;
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.setResult(CameraActivity.RESULT_CODE_CAMERA_ERROR);
        activity.finish();
    }
}
