package com.jalvirex.fxc.mobile.account.base;

import android.hardware.Camera;

/**
 * Gets the JPEG that {@link com.jalvirex.fxc.mobile.account.tools.OpenPhotoView} took; data is null
 * when no picture could be taken.
 */
public interface OpenJpegCallback {
    void onMyJpegCallback(byte[] data, Camera camera);
}
