package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by UserFriendsDao; the field order is the column order.
 */
public class UserFriends {

    private Long userId;
    private String nickname;
    private String userIcon;
    private String imId;
    private String cmnt;
    private String firstLetter;
    private String pinyin;
    private Integer status;
    private Integer uType;

    public UserFriends() {
    }

    public UserFriends(Long userId, String nickname, String userIcon, String imId, String cmnt, String firstLetter, String pinyin, Integer status, Integer uType) {
        this.userId = userId;
        this.nickname = nickname;
        this.userIcon = userIcon;
        this.imId = imId;
        this.cmnt = cmnt;
        this.firstLetter = firstLetter;
        this.pinyin = pinyin;
        this.status = status;
        this.uType = uType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getCmnt() {
        return cmnt;
    }

    public void setCmnt(String cmnt) {
        this.cmnt = cmnt;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getUType() {
        return uType;
    }

    public void setUType(Integer uType) {
        this.uType = uType;
    }

}
