/*
 * Wraps a single message. @NonNull marks that callers must pass a non-null message.
 */
package com.valbetor.android.valbetor.main.im.vo;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMMessage;

/**
 * 消息状态更改通知
 */

public class MessageStateChangedEvent {
    public EMMessage mMessage;

    public MessageStateChangedEvent(@NonNull EMMessage message) {
        mMessage = message;
    }
}
