// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages,
// conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.PathUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMOptions options;
    private boolean debugMode;
    private volatile String currentUser;
    private volatile String currentUserNick;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options != null ? options : new EMOptions();
        if (context != null) {
            PathUtil.getInstance().initDirs(context);
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public EMOptions getOptions() {
        return options;
    }

    /**
     * Opens a local session for the user at once; an empty user name or password is refused. Another
     * user's session still open ends first, so that user's conversations and groups are not read.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            if (callback != null) {
                callback.onError(101, "invalid user name or password");
            }
            return;
        }
        if (currentUser != null && !currentUser.equals(username)) {
            logout(false, null);
        }
        currentUser = username;
        chatManager.relay.start();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Ends the local session at once; its messages, groups and rooms go with it. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        currentUserNick = null;
        chatManager.relay.stop();
        chatManager.clear();
        groupManager.clear();
        chatroomManager.clear();
        contactManager.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
