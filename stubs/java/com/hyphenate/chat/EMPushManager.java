// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMPushManager {
    private final Set<String> noPushGroups = new HashSet<>();

    EMPushManager() {
    }

    /** Keeps which groups have push turned off (noPush true) for this session. */
    public void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException(201, "not logged in");
        }
        synchronized (noPushGroups) {
            if (noPush) {
                noPushGroups.addAll(groupIds);
            } else {
                noPushGroups.removeAll(groupIds);
            }
        }
    }

    public List<String> getNoPushGroups() {
        synchronized (noPushGroups) {
            return new java.util.ArrayList<>(noPushGroups);
        }
    }
}
