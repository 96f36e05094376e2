package com.valbetor.userserver.vo.login;

import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.io.Serializable;

/**
 * 用户登录返回的VO (the "result" of /user_api/user_login)
 */
public class JFUserLoginRstVo implements Serializable {

    private long userId = -1L;
    private String sessionId = "";
    private int uType;
    /**
     * 1 marks a group (company) user; its password errors are counted in pwdErrorCount.
     */
    private int JFGroupUser;
    private int pwdErrorCount;
    private boolean newUser;
    private boolean mainAccount = true;
    private boolean hasStoreHouse;
    private JFUserInfoVo userInfo;
    //延时行情
    private DelayQuotationVo ef07000001VO;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getuType() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    public int getJFGroupUser() {
        return JFGroupUser;
    }

    public void setJFGroupUser(int JFGroupUser) {
        this.JFGroupUser = JFGroupUser;
    }

    public int getPwdErrorCount() {
        return pwdErrorCount;
    }

    public void setPwdErrorCount(int pwdErrorCount) {
        this.pwdErrorCount = pwdErrorCount;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isMainAccount() {
        return mainAccount;
    }

    public void setMainAccount(boolean mainAccount) {
        this.mainAccount = mainAccount;
    }

    public boolean isHasStoreHouse() {
        return hasStoreHouse;
    }

    public void setHasStoreHouse(boolean hasStoreHouse) {
        this.hasStoreHouse = hasStoreHouse;
    }

    public JFUserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JFUserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public DelayQuotationVo getEf07000001VO() {
        return ef07000001VO;
    }

    public void setEf07000001VO(DelayQuotationVo ef07000001VO) {
        this.ef07000001VO = ef07000001VO;
    }
}
