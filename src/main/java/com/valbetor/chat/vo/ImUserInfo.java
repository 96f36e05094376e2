/*
 * Holds one chat user's ids, display name, icon and user type.
 */
package com.valbetor.chat.vo;

/**
 * IM用户信息
 *
 */

public class ImUserInfo {
    private String mImId;
    private String mName;
    private String mIcon;
    /**
     * Starts at 1 in the no-argument and four-argument constructors; only the five-argument
     * constructor or setUserType changes it.
     */
    private int mUserType = 1;
    private long mUserId;

    public ImUserInfo() {
    }

    /**
     * Leaves the user type at its default of 1.
     */
    public ImUserInfo(long userId,String imId, String name, String icon) {
        mUserId = userId;
        mImId = imId;
        mName = name;
        mIcon = icon;
    }
    public ImUserInfo(long userId, String imId, String name, String icon, int userType) {
        mUserId = userId;
        mImId = imId;
        mName = name;
        mIcon = icon;
        mUserType = userType;
    }

    public String getImId() {
        return mImId;
    }

    public void setImId(String imId) {
        this.mImId = imId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int userType) {
        this.mUserType = userType;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }
}
