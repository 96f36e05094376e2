// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private final Set<String> blackList = new LinkedHashSet<>();

    EMContactManager() {
    }

    public List<String> getBlackListUsernames() {
        synchronized (blackList) {
            return new ArrayList<>(blackList);
        }
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(2, "invalid user name");
        }
        synchronized (blackList) {
            blackList.add(username);
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        synchronized (blackList) {
            blackList.remove(username);
        }
    }

    void clear() {
        synchronized (blackList) {
            blackList.clear();
        }
    }
}
