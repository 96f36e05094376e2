package com.valbetor.android.valbetor.main.adviser.root.model;

import com.valbetor.android.valbetor.utils.NoProguard;

/**
 * One adviser as the adviser lists return it (my advisers, my attention, search, recommend). The
 * field names follow the server's json keys, which Gson fills directly.
 */
@NoProguard
public class AdviserBaseInfoVo {
    private long uId;
    private String uName;
    private String uImg;
    /** "2" marks an authenticated adviser. */
    private String userType;
    private String desc;
    private String signature;
    private String orgName;
    private String presentation;

    public long getuId() {
        return uId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuImg() {
        return uImg;
    }

    public void setuImg(String uImg) {
        this.uImg = uImg;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }
}
