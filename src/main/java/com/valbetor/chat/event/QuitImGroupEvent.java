/*
 * Carries one group id, fixed at construction and exposed read-only.
 */
package com.valbetor.chat.event;

public class QuitImGroupEvent {
    private String mGroupId;

    public QuitImGroupEvent(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }
}
