package com.valbetor.msg.vo;

import android.text.TextUtils;

/**
 * One user in a relation list (visitors, followers, fans): the related user's id, name, icon,
 * signature, type and auth text, and whether the signed-in user follows them.
 */
public class UserListBean {

    private String relationUserId;
    private String relationUserNickName;
    private String relationUserIcon;
    private String relationUserSignature;
    private String relationUserAuthInfo;
    /** 2 marks an authenticated (expert) user. */
    private int relationUserType;
    private boolean vipUser;
    private boolean followedByMe;

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    /**
     * The id as a number; 0 when it is empty or not a number.
     */
    public long getRelationUserIdLong() {
        if (TextUtils.isEmpty(relationUserId)) {
            return 0L;
        }
        try {
            return Long.parseLong(relationUserId.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getRelationUserNickName() {
        return relationUserNickName;
    }

    public void setRelationUserNickName(String relationUserNickName) {
        this.relationUserNickName = relationUserNickName;
    }

    public String getRelationUserIcon() {
        return relationUserIcon;
    }

    public void setRelationUserIcon(String relationUserIcon) {
        this.relationUserIcon = relationUserIcon;
    }

    public String getRelationUserSignature() {
        return relationUserSignature;
    }

    public void setRelationUserSignature(String relationUserSignature) {
        this.relationUserSignature = relationUserSignature;
    }

    public String getRelationUserAuthInfo() {
        return relationUserAuthInfo;
    }

    public void setRelationUserAuthInfo(String relationUserAuthInfo) {
        this.relationUserAuthInfo = relationUserAuthInfo;
    }

    public int getRelationUserType() {
        return relationUserType;
    }

    public void setRelationUserType(int relationUserType) {
        this.relationUserType = relationUserType;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public boolean isFollowedByMe() {
        return followedByMe;
    }

    public void setFollowedByMe(boolean followedByMe) {
        this.followedByMe = followedByMe;
    }
}
