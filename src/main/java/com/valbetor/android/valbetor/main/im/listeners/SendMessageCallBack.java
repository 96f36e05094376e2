/*
 * Send callbacks with empty default bodies, so a subclass overrides only what it needs;
 * EMCallBackImpl calls the success, error and progress methods, and onSendStart is not called from
 * it.
 */
package com.valbetor.android.valbetor.main.im.listeners;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMMessage;

/**
 * 发送消息回调监听
 */
public class SendMessageCallBack {
    public void onSendSuccess(EMMessage message) {

    }

    public void onSendError(EMMessage message, int errorCode, String error) {

    }

    public void onSendProgress(EMMessage message, int progress, String status) {

    }

    public void onSendStart(@NonNull EMMessage message) {

    }
}
