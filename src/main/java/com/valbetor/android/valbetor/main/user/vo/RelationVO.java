/*
 * Serializable holder for four int codes: current user type, target user type, friend relation
 * type and media relation type. It has plain getters and setters with no checks, and every code
 * stays 0 until it is set. The code gives no meaning to the values.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

public class RelationVO implements Serializable {
    /**
     * Fixed at 1 so that serialized instances keep one version id while the field set stays
     * compatible.
     */
    protected static final long serialVersionUID = 1L;
    private int currentUserType;
    private int targetUserType;
    private int friendRelationType;
    private int mediaRelationType;
    public int getCurrentUserType() {
        return currentUserType;
    }
    public void setCurrentUserType(int currentUserType) {
        this.currentUserType = currentUserType;
    }
    public int getTargetUserType() {
        return targetUserType;
    }
    public void setTargetUserType(int targetUserType) {
        this.targetUserType = targetUserType;
    }
    public int getFriendRelationType() {
        return friendRelationType;
    }
    public void setFriendRelationType(int friendRelationType) {
        this.friendRelationType = friendRelationType;
    }
    public int getMediaRelationType() {
        return mediaRelationType;
    }
    public void setMediaRelationType(int mediaRelationType) {
        this.mediaRelationType = mediaRelationType;
    }

}
