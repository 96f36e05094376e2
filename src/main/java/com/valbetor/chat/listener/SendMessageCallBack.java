/*
 * A no-op base class for message-send callbacks. Subclasses override only the events they need:
 * success, error, progress or enqueue.
 */
package com.valbetor.chat.listener;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMMessage;

public class SendMessageCallBack {
    public void onSuccess(EMMessage message) {
    }

    public void onError(EMMessage message, int code, String error) {
    }

    public void onProgress(EMMessage message, int progress, String status) {
    }

    public void onEnqueueMessage(@NonNull EMMessage emMessage) {

    }
}
