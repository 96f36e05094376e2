/*
 * Wraps another EMCallBack and passes each success, error and progress call to it with the same
 * arguments. A null delegate makes every call do nothing.
 */
package com.valbetor.android.valbetor.main.im.listeners;

import com.hyphenate.EMCallBack;

/**
 * 用于转发的消息回调
 *
 */
public class ForwardEMCallBack implements EMCallBack {

    private EMCallBack delegate;

    public ForwardEMCallBack(EMCallBack delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess() {
        if (delegate != null) {
            delegate.onSuccess();
        }
    }

    @Override
    public void onError(int i, String s) {
        if (delegate != null) {
            delegate.onError(i, s);
        }
    }

    @Override
    public void onProgress(int i, String s) {
        if (delegate != null) {
            delegate.onProgress(i, s);
        }
    }
}
