/*
 * Keeps the fund switch and the gesture password settings in preferences. Every method first reads
 * the current user code from JFApplication and passes it with a fixed key, so values are read and
 * written per user code. The password key is shared with SetGesturalPwdBiz, which writes it, while
 * this class reads and clears it. The cycle value and the try counter sit beside it and are reset
 * together by clearGesturalPwd.
 */
package com.valbetor.android.valbetor.main.user.business;

import android.content.Context;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.PreferencesUtils;

/**
 * 功能: 用户安全设置相关业务
 */
public class SecuritySettingsBiz implements ISecuritySettingsBiz {

    @Override
    public void setFundSwitch(Context mContext, boolean fundSwitch) {
        // Every call also writes the visible flag as true, so after any call both the switch value
        // and the visible flag are stored.
        String userCode = JFApplication.getApplication().getMyInfo().getUserCode();
        PreferencesUtils.putBoolean(mContext, userCode, "security_settings_fund_switch", fundSwitch);
        PreferencesUtils.putBoolean(mContext, userCode, "security_settings_fund_switch_visible", true);
    }

    @Override
    public String getGesturalPwd(Context mContext) {
        String userCode = JFApplication.getApplication().getMyInfo().getUserCode();
        // Returns null when no password has been stored for this user code.
        return PreferencesUtils.getString(mContext, userCode, "security_settings_gestural_pwd", null);
    }

    @Override
    public void clearGesturalPwd(Context mContext) {
        String userCode = JFApplication.getApplication().getMyInfo().getUserCode();
        // Resets all three gesture values together: cycle to -1, password to null and try count to
        // 0. After this, getGesturalPwdCycle returns -1, while a user code that never had a cycle
        // stored reads the default 0.
        PreferencesUtils.putInt(mContext, userCode, "security_settings_gestural_pwd_cycle", -1);
        PreferencesUtils.putString(mContext, userCode, "security_settings_gestural_pwd", null);
        PreferencesUtils.putInt(mContext, userCode, "security_settings_gestural_try_count", 0);
    }

    @Override
    public void setGesturalPwdCycle(Context mContext, int gesturalPwdCycle) {
        String userCode = JFApplication.getApplication().getMyInfo().getUserCode();
        PreferencesUtils.putInt(mContext, userCode, "security_settings_gestural_pwd_cycle", gesturalPwdCycle);
    }

    @Override
    public int getGesturalPwdCycle(Context mContext) {
        String userCode = JFApplication.getApplication().getMyInfo().getUserCode();
        return PreferencesUtils.getInt(mContext, userCode, "security_settings_gestural_pwd_cycle", 0);
    }

    @Override
    public void resetGesturalTryCount(Context mContext) {
        String userCode = JFApplication.getApplication().getMyInfo().getUserCode();
        // Writes the same zero that clearGesturalPwd writes, but leaves the password and cycle
        // untouched.
        PreferencesUtils.putInt(mContext, userCode, "security_settings_gestural_try_count", 0);
    }
}
