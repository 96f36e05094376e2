package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by FeatureLoginEntityDao; the field order is the column order.
 */
public class FeatureLoginEntity {

    private String userCode;
    private Integer loginType;
    private Boolean fpNoRemind;
    private Long fpTime;
    private String iv;
    private String token;

    public FeatureLoginEntity() {
    }

    public FeatureLoginEntity(String userCode, Integer loginType, Boolean fpNoRemind, Long fpTime, String iv, String token) {
        this.userCode = userCode;
        this.loginType = loginType;
        this.fpNoRemind = fpNoRemind;
        this.fpTime = fpTime;
        this.iv = iv;
        this.token = token;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public Boolean getFpNoRemind() {
        return fpNoRemind;
    }

    public void setFpNoRemind(Boolean fpNoRemind) {
        this.fpNoRemind = fpNoRemind;
    }

    public Long getFpTime() {
        return fpTime;
    }

    public void setFpTime(Long fpTime) {
        this.fpTime = fpTime;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
