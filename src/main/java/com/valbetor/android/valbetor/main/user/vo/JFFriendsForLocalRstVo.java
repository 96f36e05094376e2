package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

/**
 * One phone contact in the answer of /user_api/get_user_telcontact: status "1" a member who
 * can be added, "2" a non-member who can be invited, "0" waiting for verification; contId is
 * the paging cursor.
 */
public class JFFriendsForLocalRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String status;
    private String contId;
    private String relaName;
    private String nickname;
    private String userIcon;
    private String phone;
    private int uType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getRelaName() {
        return relaName;
    }

    public void setRelaName(String relaName) {
        this.relaName = relaName;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }


}
