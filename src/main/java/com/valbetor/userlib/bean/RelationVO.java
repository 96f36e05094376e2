/*
 * Holds four int codes, for the current user's type, a target user's type, a friend relation and a
 * media relation, each with a plain getter and setter. JFUserInfoVo carries one of these as its
 * relationVO field.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

public class RelationVO implements Serializable {

    /**
     * All four codes start at 0 and no setter checks their range, so an unset code cannot be told
     * apart from a stored 0.
     */
    public static final long serialVersionUID = 1L;

    /**当前登陆用户类型 **/
    private int currentUserType;

    /**目标用户类型**/
    private int targetUserType;

    /**好友列表关系**/
    private int friendRelationType;

    /**媒体关注关系**/
    private int mediaRelationType;


    public int getCurrentUserType() {
        return currentUserType;
    }

    public int getFriendRelationType() {
        return friendRelationType;
    }

    public int getMediaRelationType() {
        return mediaRelationType;
    }

    public int getTargetUserType() {
        return targetUserType;
    }

    public void setCurrentUserType(int currentUserType) {
        this.currentUserType = currentUserType;
    }

    public void setFriendRelationType(int friendRelationType) {
        this.friendRelationType = friendRelationType;
    }

    public void setMediaRelationType(int mediaRelationType) {
        this.mediaRelationType = mediaRelationType;
    }

    public void setTargetUserType(int targetUserType) {
        this.targetUserType = targetUserType;
    }



}
