package com.valbetor.android.valbetor.main.im.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.main.im.vo.ImUserInfo;

/**
 * 消息发送者的信息回调
 *
 */
public interface GetImUserInfoCallback {
    /**
     * 获取到会话消息发送者的信息
     *
     * @param conversation  会话实体
     * @param message       消息实体
     * @param userInfo      用户信息
     */
    void onUserInfoLoaded(@Nullable EMConversation conversation, @Nullable EMMessage message, @NonNull ImUserInfo userInfo);

}
