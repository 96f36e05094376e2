package com.valbetor.find.utils;

/**
 * Callback of {@link DownloadUtil}: the downloaded file, the progress (total length, bytes read so
 * far) and a failure with its code, message and exception, each delivered on the main thread.
 */
public interface AsyncCallBackInterface {

    /** obj[0] is the saved File. */
    void onSuccess(Object... obj);

    void onProcess(int length, int len);

    void onFailed(int errorCode, String detailMsg, Exception ex);
}
