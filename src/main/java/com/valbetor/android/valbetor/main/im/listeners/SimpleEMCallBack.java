package com.valbetor.android.valbetor.main.im.listeners;

import com.hyphenate.EMCallBack;

/**
 * 简单的环信回调: every method does nothing, so callers override only the ones they need.
 */
public class SimpleEMCallBack implements EMCallBack {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
