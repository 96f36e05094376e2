/*
 * Bridges the IM SDK's EMCallBack to a SendMessageCallBack, passing the message given at
 * construction with each success, error and progress report. A null SendMessageCallBack turns
 * every report into a no-op, and onSendStart is never called from here.
 */
package com.valbetor.android.valbetor.main.im.listeners;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/**
 * 发送消息回调
 */
public class EMCallBackImpl implements EMCallBack {

    private EMMessage message;
    private SendMessageCallBack callBack;

    public EMCallBackImpl(EMMessage message, SendMessageCallBack callBack) {
        this.message = message;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess() {
        if (callBack != null) {
            callBack.onSendSuccess(message);
        }
    }

    @Override
    public void onError(int code, String error) {
        if (callBack != null) {
            callBack.onSendError(message, code, error);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callBack != null) {
            callBack.onSendProgress(message, progress, status);
        }
    }
}
