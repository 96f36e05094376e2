// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    public EMGroup getGroup(String groupId) {
        synchronized (groups) {
            return groups.get(groupId);
        }
    }

    public List<EMGroup> getAllGroups() {
        synchronized (groups) {
            return new ArrayList<>(groups.values());
        }
    }

    /** Groups live only in this session, so loading keeps what is there. */
    public void loadAllGroups() {
    }

    /** There is no server: the joined groups are the local ones. */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        requireLogin();
        return getAllGroups();
    }

    /** Joins a group of this session, making it locally when it is new, with the current user as member. */
    public void joinGroup(String groupId) throws HyphenateException {
        String user = requireLogin();
        if (groupId == null || groupId.isEmpty()) {
            throw new HyphenateException(600, "invalid group id");
        }
        synchronized (groups) {
            EMGroup group = groups.get(groupId);
            if (group == null) {
                group = new EMGroup(groupId, groupId, user);
                groups.put(groupId, group);
            }
            group.addMember(user);
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String user = requireLogin();
        synchronized (groups) {
            EMGroup group = groups.remove(groupId);
            if (group == null) {
                throw new HyphenateException(600, "group not found: " + groupId);
            }
            group.removeMember(user);
        }
    }

    private static String requireLogin() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(201, "not logged in");
        }
        return user;
    }

    void clear() {
        synchronized (groups) {
            groups.clear();
        }
    }
}
