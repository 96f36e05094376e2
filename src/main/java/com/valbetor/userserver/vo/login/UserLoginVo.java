package com.valbetor.userserver.vo.login;

/**
 * 登录接口的返回: code 0 is success, with the login data in result.
 */
public class UserLoginVo {

    private int code = -1;
    private String message = "";
    private String brokerInfo = "";
    private JFUserLoginRstVo result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBrokerInfo() {
        return brokerInfo;
    }

    public void setBrokerInfo(String brokerInfo) {
        this.brokerInfo = brokerInfo;
    }

    public JFUserLoginRstVo getResult() {
        return result;
    }

    public void setResult(JFUserLoginRstVo result) {
        this.result = result;
    }
}
