package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by NewFriendsDao; the field order is the column order.
 */
public class NewFriends {

    private Long orderId;
    private Long userId;
    private String nickname;
    private String tarNickname;
    private String userIcon;
    private String message;
    private Integer status;
    private String reqSrc;
    private Long rcmdUserId;
    private Integer uType;
    private Integer isRead;

    public NewFriends() {
    }

    public NewFriends(Long orderId, Long userId, String nickname, String tarNickname, String userIcon, String message, Integer status, String reqSrc, Long rcmdUserId, Integer uType, Integer isRead) {
        this.orderId = orderId;
        this.userId = userId;
        this.nickname = nickname;
        this.tarNickname = tarNickname;
        this.userIcon = userIcon;
        this.message = message;
        this.status = status;
        this.reqSrc = reqSrc;
        this.rcmdUserId = rcmdUserId;
        this.uType = uType;
        this.isRead = isRead;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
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

    public String getTarNickname() {
        return tarNickname;
    }

    public void setTarNickname(String tarNickname) {
        this.tarNickname = tarNickname;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReqSrc() {
        return reqSrc;
    }

    public void setReqSrc(String reqSrc) {
        this.reqSrc = reqSrc;
    }

    public Long getRcmdUserId() {
        return rcmdUserId;
    }

    public void setRcmdUserId(Long rcmdUserId) {
        this.rcmdUserId = rcmdUserId;
    }

    public Integer getUType() {
        return uType;
    }

    public void setUType(Integer uType) {
        this.uType = uType;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

}
