/*
 * Reads and writes per-user security settings through SharePreferencesUtils, passing the current
 * user's code as the store argument. The settings are a fund visibility switch, the gesture lock
 * timeout, the gesture password and its try count. Reads and the full clear switch to the shared
 * "sp_data" store when the app's version code is below 51. The saves and clearGesturalLockCycle
 * always use the user code.
 */
package com.valbetor.usercenter.mode;

import android.content.Context;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.userlib.UserInfoManager;

public class SecuritySettingsBiz implements ISecuritySettingsBiz {


    /**
     * 保存持仓资金是否可见
     */
    @Override
    public void saveFundSwitchSettings(Context context, boolean isChecked) {
        // The second write sets the visible flag to true on every save, regardless of isChecked.
        String userCode = UserInfoManager.getUserInfo(context).getUserCode();
        SharePreferencesUtils.putBoolean(context, userCode, "security_settings_fund_switch", isChecked);
        SharePreferencesUtils.putBoolean(context, userCode, "security_settings_fund_switch_visible", true);
    }


    /**
     * 保存超时设置
     * @param index 第几项
     */
    @Override
    public void saveGesturalLockCycle(Context context, int index) {
        String userCode = UserInfoManager.getUserInfo(context).getUserCode();
        // Stores the option's index, not a duration; getGesturalLockCycle hands back the same
        // index.
        SharePreferencesUtils.putInt(context, userCode, "security_settings_gestural_pwd_cycle", index);
    }

    /**
     * 获取手势超时时间
     */
    @Override
    public int getGesturalLockCycle(Context context) {
        int code = JFUtils.getVersionCode(context);
        // Below version code 51 the value is read from "sp_data" instead of the user's store; 0 is
        // passed as the fallback for an unset cycle.
        if(code < 51) {
            return SharePreferencesUtils.getInt(context, "sp_data", "security_settings_gestural_pwd_cycle", 0);
        }else {
            String userCode = UserInfoManager.getUserInfo(context).getUserCode();
            return SharePreferencesUtils.getInt(context, userCode, "security_settings_gestural_pwd_cycle", 0);
        }
    }
    
    /**
     * 从本地获取手势密码
     */
    @Override
    public String requestGesturalPwdFromLocal(Context context) {
        int code = JFUtils.getVersionCode(context);
        if(code < 51) {
            // null is passed as the fallback, so an unset gesture password comes back as null.
            return SharePreferencesUtils.getString(context, "sp_data", "security_settings_gestural_pwd", null);
        }else {
            String userCode = UserInfoManager.getUserInfo(context).getUserCode();
            return SharePreferencesUtils.getString(context, userCode, "security_settings_gestural_pwd", null);
        }
    }

    
    /**
     * 从服务器获取手势密码
     */
    @Override
    public void requestGesturalPwdFromServer() {
        
        
    }

    /**
     * 清除手势密码
     */
    @Override
    public void clearGesturalPwd(Context context) {
        int code = JFUtils.getVersionCode(context);
        if(code < 51) {
            // Clearing sets the cycle to -1, which differs from the 0 fallback of an unset cycle,
            // removes the password and resets the try count to 0.
            SharePreferencesUtils.putInt(context, "sp_data", "security_settings_gestural_pwd_cycle", -1);
            SharePreferencesUtils.putString(context, "sp_data", "security_settings_gestural_pwd", null);
            SharePreferencesUtils.putInt(context, "sp_data", "security_settings_gestural_try_count", 0);
        }else {
            String userCode = UserInfoManager.getUserInfo(context).getUserCode();
            SharePreferencesUtils.putInt(context, userCode, "security_settings_gestural_pwd_cycle", -1);
            SharePreferencesUtils.putString(context, userCode, "security_settings_gestural_pwd", null);
            SharePreferencesUtils.putInt(context, userCode, "security_settings_gestural_try_count", 0);
        }
    }

    /**
     * 清除手势密码错误次数
     */
    @Override
    public void clearGesturalLockCycle(Context context) {
        String userCode = UserInfoManager.getUserInfo(context).getUserCode();
        // Resets only the try count, always in the user's store whatever the version code; the
        // password and cycle are untouched.
        SharePreferencesUtils.putInt(context, userCode, "security_settings_gestural_try_count", 0);

    }

}
