// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: messages travel through the
// stand-in server. A sent message is posted to the inbox of its receiver (a user, group or room id),
// /easemob/inbox/ID on the chat host; the session reads the inboxes of its user and of its group and
// room conversations, and hands each new message from another user to the message listeners.
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class EMChatRelay {
    /** The chat server of the SDK: a host of the stand-in server. */
    static final String SERVER = "http://api.sdk.example:9000/easemob/inbox/";
    private static final long POLL_MS = 500;

    private final Set<String> seen = ConcurrentHashMap.newKeySet();
    private volatile Thread poller;

    /** Posts the message to its receiver's inbox; false when the server can't be reached. */
    boolean post(EMMessage message) {
        try {
            String answer = request("POST", message.getTo(), toJson(message).toString());
            return answer != null;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /** Starts reading the inboxes of the logged-in user, until stop. */
    synchronized void start() {
        if (poller != null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (poller == Thread.currentThread()) {
                    pollOnce();
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "easemob stand-in");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    synchronized void stop() {
        Thread thread = poller;
        poller = null;
        if (thread != null) {
            thread.interrupt();
        }
        seen.clear();
    }

    /** Reads each inbox once and delivers what is new. */
    void pollOnce() {
        EMClient client = EMClient.getInstance();
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        List<String> inboxes = new ArrayList<>();
        inboxes.add(user);
        for (EMConversation conversation : client.chatManager().getAllConversationsWithEmpty()) {
            if (conversation.getType() != EMConversation.EMConversationType.Chat) {
                inboxes.add(conversation.conversationId());
            }
        }
        List<EMMessage> received = new ArrayList<>();
        for (String inbox : inboxes) {
            try {
                String answer = request("GET", inbox, null);
                if (answer == null) {
                    continue;
                }
                EMMessage message = fromJson(new JSONObject(answer));
                if (message != null && !user.equals(message.getFrom()) && seen.add(message.getMsgId())) {
                    received.add(message);
                }
            } catch (IOException | JSONException e) {
                // no message there yet, or the server is down: read again on the next round
            }
        }
        if (!received.isEmpty()) {
            client.chatManager().deliver(received);
        }
    }

    /** The body of the answer, or null for a 404 (an inbox nothing was posted to). */
    private static String request(String method, String inbox, String body) throws IOException {
        URL url = new URL(SERVER + URLEncoder.encode(inbox, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            if (connection.getResponseCode() == 404) {
                return null;
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("chat server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    static JSONObject toJson(EMMessage message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("msgId", message.getMsgId());
        json.put("from", message.getFrom());
        json.put("to", message.getTo());
        json.put("chatType", message.getChatType().name());
        json.put("type", message.getType().name());
        json.put("time", message.getMsgTime());
        EMMessageBody body = message.getBody();
        if (body instanceof EMTextMessageBody) {
            json.put("text", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMImageMessageBody) {
            EMImageMessageBody image = (EMImageMessageBody) body;
            json.put("image", image.getRemoteUrl() != null ? image.getRemoteUrl() : image.getLocalUrl());
        } else if (body instanceof EMCmdMessageBody) {
            json.put("action", ((EMCmdMessageBody) body).action());
        }
        JSONObject ext = new JSONObject();
        for (Map.Entry<String, Object> entry : message.ext().entrySet()) {
            ext.put(entry.getKey(), entry.getValue());
        }
        json.put("ext", ext);
        return json;
    }

    static EMMessage fromJson(JSONObject json) throws JSONException {
        EMMessage.Type type = EMMessage.Type.valueOf(json.getString("type"));
        EMMessage message = EMMessage.createReceiveMessage(type);
        message.setMsgId(json.getString("msgId"));
        message.setFrom(json.getString("from"));
        message.setTo(json.getString("to"));
        message.setChatType(EMMessage.ChatType.valueOf(json.optString("chatType", "Chat")));
        message.setMsgTime(json.optLong("time", System.currentTimeMillis()));
        if (json.has("text")) {
            message.addBody(new EMTextMessageBody(json.getString("text")));
        } else if (json.has("image")) {
            EMImageMessageBody image = new EMImageMessageBody(new java.io.File(json.getString("image")));
            image.setRemoteUrl(json.getString("image"));
            message.addBody(image);
        } else if (json.has("action")) {
            message.addBody(new EMCmdMessageBody(json.getString("action")));
        }
        JSONObject ext = json.optJSONObject("ext");
        if (ext != null) {
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = ext.get(key);
                if (value instanceof Integer) {
                    message.setAttribute(key, (Integer) value);
                } else if (value instanceof Long) {
                    message.setAttribute(key, (Long) value);
                } else if (value instanceof Boolean) {
                    message.setAttribute(key, (Boolean) value);
                } else if (value instanceof JSONObject) {
                    message.setAttribute(key, (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    message.setAttribute(key, (JSONArray) value);
                } else {
                    message.setAttribute(key, String.valueOf(value));
                }
            }
        }
        return message;
    }
}
