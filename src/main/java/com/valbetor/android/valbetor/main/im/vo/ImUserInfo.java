/*
 * Holds a chat user's profile: numeric user id, chat account id, nickname, icon and user type. The
 * constructors fill the fields in one call. The four-argument form leaves the user type at its
 * default of 1.
 */
package com.valbetor.android.valbetor.main.im.vo;

public class ImUserInfo {

    /** 用户Id */
    private long mUserId;
    /** IM帐号 */
    private String mImId;
    /** 用户昵称 */
    private String mName;
    /** 用户头像 */
    private String mIcon;
    /** 用户类型 */
    private int mUserType = 1;

    public ImUserInfo() {
    }

    public ImUserInfo(long userId, String imId, String name, String icon) {
        this.mUserId = userId;
        this.mImId = imId;
        this.mName = name;
        this.mIcon = icon;
    }

    public ImUserInfo(long userId, String imId, String name, String icon, int uType) {
        this.mUserId = userId;
        this.mImId = imId;
        this.mName = name;
        this.mIcon = icon;
        this.mUserType = uType;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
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

}
