/*
 * Declares per-user security settings operations: a fund switch, plus reading and clearing the
 * gesture password and getting, setting and resetting its cycle value and try count.
 */
package com.valbetor.android.valbetor.main.user.business;

import android.content.Context;

public interface ISecuritySettingsBiz {
    void resetGesturalTryCount(Context context);

    void setFundSwitch(Context context, boolean fundSwitch);

    String getGesturalPwd(Context context);

    void clearGesturalPwd(Context context);

    void setGesturalPwdCycle(Context context, int gesturalPwdCycle);

    int getGesturalPwdCycle(Context context);
}
