/*
 * Passes security-settings calls straight to a SecuritySettingsBiz created in the constructor.
 * These calls clear the gesture password, reset its try count, read or set its cycle, read the
 * stored password, and set the fund switch. Only setFundSwitch adds behaviour of its own.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.main.user.business.ISecuritySettingsBiz;
import com.valbetor.android.valbetor.main.user.business.SecuritySettingsBiz;
import com.valbetor.android.valbetor.main.user.event.FundSwitchEvent;
import com.valbetor.android.valbetor.main.user.view.ISecuritySettingsView;

import de.greenrobot.event.EventBus;

public class SecuritySettingsPresenter {

    private ISecuritySettingsBiz biz;

    private ISecuritySettingsView view;

    public SecuritySettingsPresenter(ISecuritySettingsView view) {
        super();

        this.view = view;

        this.biz = new SecuritySettingsBiz();
    }

    public void clearGesturalPwd(Context context) {

        biz.clearGesturalPwd(context);

    }

    public void resetGesturalTryCount(Context context) {

        biz.resetGesturalTryCount(context);

    }

    public void setGesturalPwdCycle(Context context, int value) {

        biz.setGesturalPwdCycle(context, value);
    }

    public int getGesturalPwdCycle(Context context) {

        return biz.getGesturalPwdCycle(context);
    }

    /**
     * After handing the value to the business layer, posts a FundSwitchEvent with the new state on
     * the default EventBus, so any registered subscriber learns of the change.
     */
    public void setFundSwitch(Context context, boolean isChecked) {
        biz.setFundSwitch(context, isChecked);
        FundSwitchEvent event = new FundSwitchEvent();
        event.setEnabled(isChecked);
        EventBus.getDefault().post(event);
    }

    public String getGesturalPwd(Context context) {
        return biz.getGesturalPwd(context);
    }
}
