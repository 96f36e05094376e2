/*
 * Adapts the SDK's EMCallBack to SendMessageCallBack by attaching the message given at
 * construction to every success, error and progress call, so the receiver knows which message each
 * notification concerns. A null callBack turns every notification into a no-op.
 */
package com.valbetor.chat.listener;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public class EMCallBackImpl implements EMCallBack {

    private EMMessage mMessage;
    private SendMessageCallBack mCallBack;

    public EMCallBackImpl(EMMessage message, SendMessageCallBack callBack) {
        mMessage = message;
        mCallBack = callBack;
    }

    @Override
    public void onSuccess() {
        if (mCallBack != null) {
            mCallBack.onSuccess(mMessage);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (mCallBack != null) {
            mCallBack.onError(mMessage, i, s);
        }
    }

    @Override
    public void onProgress(int i, String s) {
        if (mCallBack != null) {
            mCallBack.onProgress(mMessage, i, s);
        }
    }
}
