package com.valbetor.usercenter.mode;

import android.content.Context;

/**
 * Storage of the security settings: the fund switch, the gesture lock cycle and the gesture password.
 */
public interface ISecuritySettingsBiz {

    void saveFundSwitchSettings(Context context, boolean isChecked);

    void saveGesturalLockCycle(Context context, int index);

    int getGesturalLockCycle(Context context);

    String requestGesturalPwdFromLocal(Context context);

    void requestGesturalPwdFromServer();

    void clearGesturalPwd(Context context);

    void clearGesturalLockCycle(Context context);
}
