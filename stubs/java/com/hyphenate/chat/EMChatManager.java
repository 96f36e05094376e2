// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: the session keeps messages and
// conversations in memory, and messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** Send results are reported from here, after sendMessage has returned, as a server would answer. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    final EMChatRelay relay = new EMChatRelay();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        if (id == null) {
            return null;
        }
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type != null ? type : EMConversation.EMConversationType.Chat);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (conversations) {
            Map<String, EMConversation> result = new HashMap<>();
            for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            return result;
        }
    }

    public void loadAllConversations() {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.resetLoaded();
            }
        }
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (conversations) {
            EMConversation conversation = conversations.remove(id);
            if (conversation != null && deleteMessages) {
                conversation.clearAllMessages();
            }
            return conversation != null;
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** Stores a message in its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        if (message == null || message.conversationId() == null) {
            return;
        }
        conversationFor(message).store(message);
    }

    public boolean updateMessage(EMMessage message) {
        if (message == null || message.conversationId() == null) {
            return false;
        }
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation == null || conversation.getMessage(message.getMsgId(), false) == null) {
            return false;
        }
        conversation.store(message);
        return true;
    }

    public void importMessages(List<EMMessage> messages) {
        if (messages == null) {
            return;
        }
        for (EMMessage message : new ArrayList<>(messages)) {
            saveMessage(message);
        }
    }

    /**
     * Stores the message in its conversation and posts it to the chat server; it is reported as
     * sent once the server has it. Without a logged-in user, a receiver or the server it fails.
     */
    public void sendMessage(final EMMessage message) {
        if (message == null) {
            return;
        }
        final boolean loggedIn = EMClient.getInstance().isLoggedInBefore();
        if (message.getFrom() == null) {
            message.setFrom(EMClient.getInstance().getCurrentUser());
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        saveMessage(message);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.getMessageStatusCallback();
                if (loggedIn && message.getTo() != null && relay.post(message)) {
                    message.setStatus(EMMessage.Status.SUCCESS);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    message.setStatus(EMMessage.Status.FAIL);
                    if (callback != null) {
                        int code = !loggedIn ? 201 : message.getTo() == null ? 500 : 300;
                        callback.onError(code, !loggedIn ? "not logged in"
                                : message.getTo() == null ? "no receiver" : "chat server unreachable");
                    }
                }
            }
        });
    }

    /** Every conversation, also those with no message yet (a group just opened). */
    List<EMConversation> getAllConversationsWithEmpty() {
        synchronized (conversations) {
            return new ArrayList<>(conversations.values());
        }
    }

    /** Stores messages that came from the server and hands them to the listeners. */
    void deliver(List<EMMessage> messages) {
        List<EMMessage> chat = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage message : messages) {
            if (message.getType() == EMMessage.Type.CMD) {
                cmd.add(message);
            } else {
                saveMessage(message);
                chat.add(message);
            }
        }
        for (EMMessageListener listener : messageListeners) {
            if (!chat.isEmpty()) {
                listener.onMessageReceived(chat);
            }
            if (!cmd.isEmpty()) {
                listener.onCmdMessageReceived(cmd);
            }
        }
    }

    private EMConversation conversationFor(EMMessage message) {
        EMConversation.EMConversationType type;
        switch (message.getChatType()) {
            case GroupChat:
                type = EMConversation.EMConversationType.GroupChat;
                break;
            case ChatRoom:
                type = EMConversation.EMConversationType.ChatRoom;
                break;
            default:
                type = EMConversation.EMConversationType.Chat;
                break;
        }
        return getConversation(message.conversationId(), type, true);
    }

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }
}
