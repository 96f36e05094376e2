package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by AccountVODao; the field order is the column order.
 */
public class AccountVO {

    private String userCode;
    private String telPhone;
    private Long time;

    public AccountVO() {
    }

    public AccountVO(String userCode, String telPhone, Long time) {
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

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
