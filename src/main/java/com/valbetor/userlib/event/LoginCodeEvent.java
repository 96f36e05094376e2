package com.valbetor.userlib.event;

/**
 * The area code and account just registered, posted sticky so the login screen can fill them in.
 */
public class LoginCodeEvent {
    private String areaCode;
    private String account;

    public LoginCodeEvent(String areaCode, String account) {
        this.areaCode = areaCode;
        this.account = account;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAccount() {
        return account;
    }
}
