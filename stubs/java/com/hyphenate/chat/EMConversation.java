// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk
    }

    /** How many of the latest messages are in memory when a conversation is first opened. */
    private static final int INITIAL_LOAD = 20;

    private final String conversationId;
    private final EMConversationType type;
    /** Every stored message, oldest first. */
    private final List<EMMessage> stored = new ArrayList<>();
    /** Index in stored of the first message held in memory; older ones come with loadMoreMsgFromDB. */
    private int loadedFrom;

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat || type == EMConversationType.ChatRoom;
    }

    /** The messages in memory, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(stored.subList(loadedFrom, stored.size()));
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        int index = indexOf(messageId);
        if (index < 0) {
            return null;
        }
        EMMessage message = stored.get(index);
        if (markAsRead) {
            message.setUnread(false);
        }
        return message;
    }

    /**
     * Loads up to pageSize messages older than startMsgId into memory and returns them, oldest
     * first. With no start id the page ends at the oldest message in memory.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null || startMsgId.isEmpty() ? loadedFrom : indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<>();
        }
        int start = Math.max(0, end - Math.max(pageSize, 0));
        List<EMMessage> page = new ArrayList<>(stored.subList(start, end));
        loadedFrom = Math.min(loadedFrom, start);
        return page;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.isUnread() && message.direct() == EMMessage.Direct.RECEIVE) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String messageId) {
        int index = indexOf(messageId);
        if (index >= 0) {
            stored.get(index).setUnread(false);
        }
    }

    public synchronized void removeMessage(String messageId) {
        int index = indexOf(messageId);
        if (index >= 0) {
            stored.remove(index);
            if (index < loadedFrom) {
                loadedFrom--;
            }
        }
    }

    public synchronized void clearAllMessages() {
        stored.clear();
        loadedFrom = 0;
    }

    /** Keeps a message: a known id is replaced in place, a new one is put in time order. */
    synchronized void store(EMMessage message) {
        int index = indexOf(message.getMsgId());
        if (index >= 0) {
            stored.set(index, message);
            return;
        }
        int at = stored.size();
        while (at > 0 && stored.get(at - 1).getMsgTime() > message.getMsgTime()) {
            at--;
        }
        stored.add(at, message);
        if (at < loadedFrom) {
            loadedFrom++;
        }
    }

    /** Holds only the latest messages in memory, as on a fresh load. */
    synchronized void resetLoaded() {
        loadedFrom = Math.max(0, stored.size() - INITIAL_LOAD);
    }

    synchronized boolean isEmpty() {
        return stored.isEmpty();
    }

    private int indexOf(String messageId) {
        if (messageId == null) {
            return -1;
        }
        for (int i = stored.size() - 1; i >= 0; i--) {
            if (messageId.equals(stored.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }
}
