/*
 * Forwards login steps to the UserManager instance for the given context: loginJFCompany requests
 * a captcha for the phone, and loginWithCert passes the credentials, the token and the device info
 * from JFUtils to userLoginWithEventId.
 */
package com.valbetor.android.valbetor.main.user.business;

import android.content.Context;

import com.valbetor.android.valbetor.utils.JFUtils;

/**
 * 功能: 用户登录分仓时的相关业务
 */
public class UserLoginJFCompanyBiz implements IUserLoginJFCompanyBiz{

    @Override
    public void loginJFCompany(Context mContext, String phone) {
        UserManager.getInstance(mContext).fetchCaptchaV2(0, phone);
    }

    @Override
    public void loginWithCert(int type, String phone, String password, Context mContext, String token) {
        UserManager.getInstance(mContext).userLoginWithEventId(type, phone, password, JFUtils.getDeviceInfo(mContext), token);
    }
}
