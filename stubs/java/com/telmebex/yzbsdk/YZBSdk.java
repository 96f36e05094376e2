/*
 * Stand-in for the YZB live streaming SDK, which no registry serves. There is no streaming engine
 * here: account calls answer onFailure with "not available", and starting a live reports
 * ERROR_NOT_AVAILABLE to the error listener. Nothing is recorded or sent.
 */
package com.telmebex.yzbsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YZBSdk implements IYZBSdk {

    public static final String NOT_AVAILABLE = "Live streaming is not available";

    public interface ApiRequestCallBack {
        void onSuccess(Object o);

        void onError(String msg);

        void onFailure(String msg);
    }

    private final Context context;
    private final String appKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private YZBCameraPreview cameraPreview;
    private String title;

    YZBSdk(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void registerApp(String appKey, String appSecret) {
    }

    public void initStreamer() {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setCameraPreview(YZBCameraPreview preview) {
        this.cameraPreview = preview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        errorListener = null;
        infoListener = null;
        cameraPreview = null;
    }

    public void requestSms(String phoneNumber, ApiRequestCallBack callBack) {
        notAvailable(callBack);
    }

    public void verifySms(String requestToken, String verifyCode, ApiRequestCallBack callBack) {
        notAvailable(callBack);
    }

    public void register(String phoneNumber, String name, ApiRequestCallBack callBack) {
        notAvailable(callBack);
    }

    public void userLogin(String userToken, String userId, ApiRequestCallBack callBack) {
        notAvailable(callBack);
    }

    public void liveStart(String sessionId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(ERROR_NOT_AVAILABLE);
                }
            }
        });
    }

    public void liveStop(String sessionId, String vid) {
    }

    public void switchCamera() {
    }

    public void switchFlashlight() {
    }

    /** No session is ever opened. */
    public String getSessionId() {
        return null;
    }

    public String getUserNumber() {
        return null;
    }

    /** No live is ever started, so there is no video id. */
    public String getVid() {
        return null;
    }

    private void notAvailable(final ApiRequestCallBack callBack) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(NOT_AVAILABLE);
            }
        });
    }
}
