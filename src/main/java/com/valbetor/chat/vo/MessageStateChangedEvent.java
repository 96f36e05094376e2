/*
 * Carries the EMMessage whose state changed, in a public field.
 */
package com.valbetor.chat.vo;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMMessage;

/**
 * 信息状态改变事件
 */

public class MessageStateChangedEvent {
    public EMMessage mMessage;

    public MessageStateChangedEvent(@NonNull EMMessage message) {
        mMessage = message;
    }
}
