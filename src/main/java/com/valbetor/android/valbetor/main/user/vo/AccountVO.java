/*
 * Serializable holder of a user code, a phone number and a long time value. It is built either
 * empty or with all three fields, and the setters change each field afterwards.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

public class AccountVO implements Serializable {

    /**
     * 用户编码
     */
    private String userCode;
    /**
     * 电话号码
     */
    private String telPhone;

    /**
     * Kept as a long, with no unit fixed by this class; it stays 0 when the no-argument
     * constructor is used and setTime is never called.
     */
    private long time;

    public AccountVO(){}
    public AccountVO(String userCode, String telPhone, long time) {
        this.userCode = userCode;
        this.telPhone = telPhone;
        this.time = time;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
