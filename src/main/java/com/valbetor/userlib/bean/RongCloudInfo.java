/*
 * Holds one account record of the kind JFUserInfoVo keeps twice, as managerRongCloudInfo and
 * userRongCloudInfo. It has eleven plain fields, each with a getter and setter that only read or
 * write that field, and no validation or derived values.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

/**
 * RongCloud account data for one user.
 */
public class RongCloudInfo implements Serializable {

    /**
     * No explicit serialVersionUID is declared, so Java serialization derives one from the class
     * structure. Adding or changing members can then make previously serialized instances fail to
     * load with InvalidClassException.
     */
    private int banned;
    /**
     * createTime and updateTime are plain longs that start at 0; nothing here sets, converts or
     * orders them.
     */
    private long createTime;
    private int id;
    private String portraitUri;
    private String rongCloudId;
    private String rongCloudName;
    private String rongCloudToken;
    private int status;
    private long updateTime;
    /**
     * Stored as a String here, while JFUserInfoVo.userId is a long, so copying a value between
     * them needs explicit conversion.
     */
    private String userId;
    private int userType;

    public int  getBanned() {
        return banned;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getRongCloudId() {
        return rongCloudId;
    }

    public String getRongCloudName() {
        return rongCloudName;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setRongCloudId(String rongCloudId) {
        this.rongCloudId = rongCloudId;
    }

    public void setRongCloudName(String rongCloudName) {
        this.rongCloudName = rongCloudName;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
