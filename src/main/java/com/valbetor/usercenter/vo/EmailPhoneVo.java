package com.valbetor.usercenter.vo;

/**
 * The user's bound e-mail and phone number (result of the account data request).
 */
public class EmailPhoneVo {

    private String email;
    private String phone;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
