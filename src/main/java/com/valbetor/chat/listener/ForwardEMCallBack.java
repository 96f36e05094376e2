/*
 * Passes each EMCallBack notification unchanged to a wrapped callback. A null target turns all
 * three methods into no-ops, so callers can hand it an optional callback without checking.
 */
package com.valbetor.chat.listener;

import com.hyphenate.EMCallBack;

public class ForwardEMCallBack implements EMCallBack {

    private EMCallBack mCallBack;

    public ForwardEMCallBack(EMCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onSuccess() {
        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
    }

    @Override
    public void onError(int i, String s) {
        if (mCallBack != null) {
            mCallBack.onError(i, s);
        }
    }

    @Override
    public void onProgress(int i, String s) {
        if (mCallBack != null) {
            mCallBack.onProgress(i, s);
        }
    }
}
