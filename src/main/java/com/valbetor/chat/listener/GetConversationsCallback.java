package com.valbetor.chat.listener;

import com.valbetor.chat.vo.ConversationHolder;

import java.util.List;

/**
 * The conversation list and the unread total arrive together in one call.
 */
public interface GetConversationsCallback {
    /**
     * 获取会话完成回调
     *
     * @param conversations 会话列表
     * @param totalUnread   所有会话未读消息总数
     */
    void onGetConversations(List<ConversationHolder> conversations, long totalUnread);
}
