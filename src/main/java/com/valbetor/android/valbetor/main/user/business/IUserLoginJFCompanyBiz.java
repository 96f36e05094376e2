/*
 * Declares the two login operations that UserLoginJFCompanyBiz forwards to UserManager: a
 * phone-only step, and a login with type, phone, password and token.
 */
package com.valbetor.android.valbetor.main.user.business;

import android.content.Context;

/**
 * 功能: 用户登录分仓相关业务接口
 */
public interface IUserLoginJFCompanyBiz {
    void loginWithCert(int type, String phone, String password, Context mContext, String token);

    void loginJFCompany(Context mContext, String phone);
}
