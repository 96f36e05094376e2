package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * A broker offered for account opening: name, icon, how many opened (num), friends' icons, opening page or app, and a marked promotion.
 */
public class JFOpenBrokerVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int brkId;
    private String brkName;
    private String brkIcon;
    private String num;
    private String isOpen;
    private String appCode;
    private String openUrl;
    private String markName;
    private String markUrl;

    public int getBrkId() {
        return brkId;
    }

    public void setBrkId(int brkId) {
        this.brkId = brkId;
    }

    public String getBrkName() {
        return brkName;
    }

    public void setBrkName(String brkName) {
        this.brkName = brkName;
    }

    public String getBrkIcon() {
        return brkIcon;
    }

    public void setBrkIcon(String brkIcon) {
        this.brkIcon = brkIcon;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }

    private String[] uIcons;

    public String[] getuIcons() {
        return uIcons;
    }

    public void setuIcons(String[] uIcons) {
        this.uIcons = uIcons;
    }

}
