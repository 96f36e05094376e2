/*
 * Carries a set of friend-list changes: lists of added and updated UserFriends, a list of removed
 * Long values, and a lastVersion number that starts at 0.
 */
package com.valbetor.android.valbetor.main.user.vo;

import com.valbetor.android.valbetor.dbGenerator.UserFriends;

import java.util.List;

public class JFGetFriendRstVo {

    /**
     * All three lists start as null, unlike in JFGetNewFriendRstVo, so callers must check for null
     * before iterating.
     */
    private List<UserFriends> added;
    private List<UserFriends> updated;
    private List<Long> removed;
    private long lastVersion = 0L;

    public List<UserFriends> getAdded() {
        return added;
    }

    public void setAdded(List<UserFriends> added) {
        this.added = added;
    }

    public List<UserFriends> getUpdated() {
        return updated;
    }

    public void setUpdated(List<UserFriends> updated) {
        this.updated = updated;
    }

    public List<Long> getRemoved() {
        return removed;
    }

    public void setRemoved(List<Long> removed) {
        this.removed = removed;
    }

    public long getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(long lastVersion) {
        this.lastVersion = lastVersion;
    }

}
