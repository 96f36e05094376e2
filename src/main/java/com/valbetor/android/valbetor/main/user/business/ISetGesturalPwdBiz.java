/*
 * Declares the single operation that stores a new gesture password string.
 */
package com.valbetor.android.valbetor.main.user.business;

import android.content.Context;

/**
 * 功能: 设置手势密码相关业务接口
 */
public interface ISetGesturalPwdBiz {
    void setGesturalPwd(Context mContext, String gesturalPwd);
}
