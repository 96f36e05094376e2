package com.valbetor.android.valbetor.application.vo;

import java.io.Serializable;

/**
 * 用户基本信息: 用户ID、昵称、头像与用户类型
 */
public class JFBaseUserVo implements Serializable {

    private long uId = -1L;
    private String uName = "";
    private String uImg = "";
    private int uType = 1;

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

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }
}
