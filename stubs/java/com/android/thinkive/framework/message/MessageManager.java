// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.message;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's message bus: sendMessage hands a message to the handler registered for its
 * number and returns that handler's answer; a number with no handler is answered with an error.
 */
public class MessageManager {
    private static MessageManager sInstance;

    private final Context mContext;
    private final Map<Integer, IMessageHandler> mHandlers = new HashMap<>();

    private MessageManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageManager(context);
        }
        return sInstance;
    }

    /** Registers the handler of one message number (the framework read these from its configuration). */
    public synchronized void registerHandler(int msgId, IMessageHandler handler) {
        mHandlers.put(msgId, handler);
    }

    public String sendMessage(AppMessage message) {
        IMessageHandler handler;
        synchronized (this) {
            handler = mHandlers.get(message.getMsgId());
        }
        if (handler == null) {
            return buildMessageReturn(-1, "no handler for message " + message.getMsgId(), null);
        }
        return handler.handlerMessage(mContext, message);
    }

    /** {"error_no":code,"error_info":info,"results":results} as text. */
    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results) {
        JSONObject result = new JSONObject();
        try {
            result.put("error_no", errorNo);
            result.put("error_info", errorInfo == null ? "" : errorInfo);
            result.put("results", results == null ? new JSONArray() : results);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }
}
