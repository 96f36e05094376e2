package com.valbetor.userserver.vo.register;

/**
 * 手机号校验结果: isReg is "Y" when the phone is registered, "N" when not; JFGroupUser is "1" for a
 * group user.
 */
public class VerifyPhoneVo {

    private String isReg = "";
    private String JFGroupUser = "";

    public String getIsReg() {
        return isReg;
    }

    public void setIsReg(String isReg) {
        this.isReg = isReg;
    }

    public String getJFGroupUser() {
        return JFGroupUser;
    }

    public void setJFGroupUser(String JFGroupUser) {
        this.JFGroupUser = JFGroupUser;
    }
}
