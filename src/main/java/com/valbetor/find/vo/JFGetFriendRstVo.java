/*
 * Carries a friend-list delta: lists of added and updated UserFriends, the ids of removed ones,
 * and a lastVersion number. It extends ApiResult parameterised with itself, so it is used as its
 * own result type.
 */
package com.valbetor.find.vo;

import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.http.model.ApiResult;

import java.util.List;

public class JFGetFriendRstVo extends ApiResult<JFGetFriendRstVo> {
    private long lastVersion;
    private List<UserFriends> added;
    private List<UserFriends> updated;
    private List<Long> removed;

    /**
     * Setting lastVersion to 0 matches Java's default. The three lists have no default and stay
     * null until set, so callers must check them before iterating.
     */
    public JFGetFriendRstVo() {
        lastVersion = 0;
    }

    public List<UserFriends> getAdded() {
        return added;
    }

    public long getLastVersion() {
        return lastVersion;
    }

    public List<Long> getRemoved() {
        return removed;
    }

    public List<UserFriends> getUpdated() {
        return updated;
    }

    public void setAdded(List<UserFriends> added) {
        this.added = added;
    }

    public void setLastVersion(long lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setRemoved(List<Long> removed) {
        this.removed = removed;
    }

    public void setUpdated(List<UserFriends> updated) {
        this.updated = updated;
    }
}
