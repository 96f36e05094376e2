/*
 * Callback for user info loaded from the local database; the conversation and message may be null,
 * but the info is declared non-null.
 */
package com.valbetor.chat.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.valbetor.chat.vo.ImUserInfo;

public interface GetImUserInfoCallback {
    /**
     * 获取Im用户信息成功回调
     */
    void onGetInfoFromDb(@Nullable EMConversation conversation, @Nullable EMMessage msg, @NonNull ImUserInfo imUserInfo);
}
