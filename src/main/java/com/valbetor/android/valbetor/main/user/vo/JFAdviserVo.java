package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

/**
 * An adviser (经纪人) in a user's adviser list: the adviser's user id, nickname and icon, the
 * adviser name and the organization.
 */
public class JFAdviserVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long userId;
    private String nickname;
    private String userIcon;
    private String adviserName;
    private String orgName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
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

    public String getAdviserName() {
        return adviserName;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }


}
