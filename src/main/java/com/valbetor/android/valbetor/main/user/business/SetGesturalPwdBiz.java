/*
 * Stores a new gesture password under the current user code. It uses the same key that
 * SecuritySettingsBiz reads in getGesturalPwd and clears in clearGesturalPwd, and it does not
 * touch the cycle or the try count.
 */
package com.valbetor.android.valbetor.main.user.business;

import android.content.Context;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.PreferencesUtils;

/**
 * 功能: 设置手势密码相关业务处理类
 */
public class SetGesturalPwdBiz implements ISetGesturalPwdBiz{

    @Override
    public void setGesturalPwd(Context mContext, String gesturalPwd) {
        String userCode = JFApplication.getApplication().getMyInfo().getUserCode();
        PreferencesUtils.putString(mContext, userCode, "security_settings_gestural_pwd", gesturalPwd);
    }

}
