package com.valbetor.usercenter.vo;

/**
 * The user's new icon url (result of the icon upload).
 */
public class UserIconVo {

    private String userIcon;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

}
