// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private long localTime = msgTime;
    private EMMessageBody body;
    private boolean unread;
    private boolean acked;
    private boolean delivered;
    private final Map<String, Object> attributes = new HashMap<>();
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long localTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    /** The conversation this message belongs to: the peer for a single chat, the group or room otherwise. */
    public String conversationId() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.RECEIVE ? from : to;
    }

    /** The other party of a single chat: the sender of a received message, the receiver of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, long value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, JSONArray value) {
        attributes.put(name, value);
    }

    public Map<String, Object> ext() {
        return new HashMap<>(attributes);
    }

    private Object attribute(String name) throws HyphenateException {
        if (!attributes.containsKey(name)) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        return attributes.get(name);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        return value == null ? null : value.toString();
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : value.toString();
    }

    public int getIntAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new HyphenateException("attribute " + name + " is not an int");
        }
    }

    public int getIntAttribute(String name, int defaultValue) {
        try {
            return getIntAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public long getLongAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new HyphenateException("attribute " + name + " is not a long");
        }
    }

    public long getLongAttribute(String name, long defaultValue) {
        try {
            return getLongAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.parseBoolean(String.valueOf(value));
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        try {
            return getBooleanAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        try {
            return new JSONObject(String.valueOf(value));
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + name + " is not a JSON object");
        }
    }

    public JSONArray getJSONArrayAttribute(String name) throws HyphenateException {
        Object value = attribute(name);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        try {
            return new JSONArray(String.valueOf(value));
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + name + " is not a JSON array");
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
