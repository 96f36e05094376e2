// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

/**
 * ID card scanning. Without the native engine init reports
 * {@link ResultCode#STID_E_CAPABILITY_NOT_SUPPORTED} through the listener's onError; frames are dropped.
 */
public final class IdCardApi {
    private static long scanTimeout;
    private static int maxLossPercentage;
    private static int scanMode;
    private static int scanSide;
    private static int scanElements;

    private IdCardApi() {
    }

    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnIdCardScanListener scanListener) {
        if (scanListener != null) {
            scanListener.onError(null, ResultCode.STID_E_CAPABILITY_NOT_SUPPORTED);
        }
    }

    public static void setScanOptions(int mode, int side, int elements) {
        scanMode = mode;
        scanSide = side;
        scanElements = elements;
    }

    public static void setScanTimeout(long timeout) {
        scanTimeout = timeout;
    }

    public static void setMaxLossPercentage(int percentage) {
        maxLossPercentage = percentage;
    }

    public static void inputScanImage(Context context, byte[] data, Size previewSize, Rect cardRect, int orientation) {
    }
}
