/*
 * Plain holder of a user's registration and count data. Its public fields are also reached through
 * getters and setters that touch the same storage. Int fields start at 0 and string fields at null
 * until a setter or direct assignment fills them.
 */
package com.valbetor.usercenter.vo;

/**
 * Top-level class, so unlike the section types nested in UserInfoMoreVO it can be created on its
 * own with new UserRegInfo().
 */
public class UserRegInfo {
    public int attentionSum;
    public int customerCnt;
    public String email;
    public int friendSum;
    public int invUserId;
    public String userCode;
    public String userSourceChannelId;
    public int visitNum;


    public int getAttentionSum() {
        return attentionSum;
    }

    public int getCustomerCnt() {
        return customerCnt;
    }

    public String getEmail() {
        return email;
    }

    public int getFriendSum() {
        return friendSum;
    }

    public int getInvUserId() {
        return invUserId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserSourceChannelId() {
        return userSourceChannelId;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setAttentionSum(int attentionSum) {
        this.attentionSum = attentionSum;
    }

    public void setCustomerCnt(int customerCnt) {
        this.customerCnt = customerCnt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFriendSum(int friendSum) {
        this.friendSum = friendSum;
    }

    public void setInvUserId(int invUserId) {
        this.invUserId = invUserId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserSourceChannelId(String userSourceChannelId) {
        this.userSourceChannelId = userSourceChannelId;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }
}
