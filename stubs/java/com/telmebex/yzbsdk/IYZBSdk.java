/*
 * Stand-in for the YZB live streaming SDK, which no registry serves. Live streaming is a device
 * engine (camera, encoder, push server); this stand-in has none, so every call reports that live
 * streaming is not available.
 */
package com.telmebex.yzbsdk;

public interface IYZBSdk {

    /** Reported through OnErrorListener when the streaming engine cannot be used. */
    int ERROR_NOT_AVAILABLE = 6;

    interface OnErrorListener {
        boolean onError(int error);
    }

    interface OnInfoListener {
        boolean onInfo(int what);
    }
}
