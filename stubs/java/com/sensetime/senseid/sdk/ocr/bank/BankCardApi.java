// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.ocr.bank;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

/**
 * Bank card scanning. Without the native engine init reports
 * {@link ResultCode#STID_E_CAPABILITY_NOT_SUPPORTED} through the listener's onError; frames are dropped.
 */
public final class BankCardApi {
    private static OnBankCardScanListener listener;
    private static long scanTimeout;

    private BankCardApi() {
    }

    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnBankCardScanListener scanListener) {
        listener = null;
        if (scanListener != null) {
            scanListener.onError(null, ResultCode.STID_E_CAPABILITY_NOT_SUPPORTED);
        }
    }

    public static void setScanTimeout(long timeout) {
        scanTimeout = timeout;
    }

    public static void inputScanImage(Context context, byte[] data, Size previewSize, Rect cardRect, int rotation) {
    }

    public static void inputScanImage(Context context, byte[] data, int width, int rotation, int height) {
    }

    public static void start() {
    }

    public static void stop() {
    }

    public static void cancel() {
        listener = null;
    }

    public static void release() {
        listener = null;
    }
}
