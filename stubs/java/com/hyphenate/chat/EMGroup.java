// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    private String groupName;
    private String owner;
    private final Set<String> members = new LinkedHashSet<>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        if (owner != null) {
            members.add(owner);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    synchronized void addMember(String member) {
        members.add(member);
    }

    synchronized void removeMember(String member) {
        members.remove(member);
    }

    @Override
    public String toString() {
        return groupName != null ? groupName : groupId;
    }
}
