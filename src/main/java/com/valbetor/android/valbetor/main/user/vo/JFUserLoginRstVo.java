/*
 * Carries the data returned by a login: target number, user id, session id, inv name and url,
 * words, update info, the full JFUserInfoVo profile, delayed-quote data, device code, password
 * error count and a group-user value. It is a plain holder of getters and setters, with numbers
 * starting at -1 or 0 and strings at "" until filled.
 */
package com.valbetor.android.valbetor.main.user.vo;

import com.valbetor.android.valbetor.common.root.vo.UpdateInfo;

/**
 * 用户登录返回的VO
 */
public class JFUserLoginRstVo {

    /**
     * -1 until setTargetNo is called; userId uses the same -1 marker.
     */
    private int targetNo = -1;
    private long userId = -1L;
    private String invName = "";//客服名称
    private String invUrl = "";
    private String words = "";
    private String sessionId = "";
    private UpdateInfo updateInfo;
    /**
     * Null until set; it has its own userId, so nothing here keeps it equal to this object's
     * userId.
     */
    private JFUserInfoVo userInfo;
    //延时行情
    private DelayQuotationVo ef07000001VO;
    /**
     * Defaults to "", while ef07000001VO just above starts null, unlike the eagerly created field
     * in JFUserInfoVo.
     */
    private String deviceCode = "";

    public DelayQuotationVo getEf07000001VO() {
        return ef07000001VO;
    }

    public void setEf07000001VO(DelayQuotationVo ef07000001VO) {
        this.ef07000001VO = ef07000001VO;
    }

    public JFUserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JFUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getInvName() {
        return invName;
    }

    public void setInvName(String invName) {
        this.invName = invName;
    }

    public String getInvUrl() {
        return invUrl;
    }

    public void setInvUrl(String invUrl) {
        this.invUrl = invUrl;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getTargetNo() {
        return targetNo;
    }

    public void setTargetNo(int targetNo) {
        this.targetNo = targetNo;
    }

    private int pwdErrorCount;

    public int getPwdErrorCount() {
        return pwdErrorCount;
    }

    public void setPwdErrorCount(int pwdErrorCount) {
        this.pwdErrorCount = pwdErrorCount;
    }

    /**
     * Leaves out ef07000001VO, pwdErrorCount and JFGroupUser; userInfo prints through
     * JFUserInfoVo.toString.
     */
    @Override
    public String toString() {
        return "JFUserLoginRstVo{" +
                "targetNo=" + targetNo +
                ", userId=" + userId +
                ", invName='" + invName + '\'' +
                ", invUrl='" + invUrl + '\'' +
                ", words='" + words + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", updateInfo=" + updateInfo +
                ", userInfo=" + userInfo +
                ", deviceCode='" + deviceCode + '\'' +
                '}';
    }

    public int getJFGroupUser() {
        return JFGroupUser;
    }

    public void setJFGroupUser(int JFGroupUser) {
        this.JFGroupUser = JFGroupUser;
    }

    /**
     * Declared after its accessors, which Java allows; defaults to 0.
     */
    private int JFGroupUser;


}
