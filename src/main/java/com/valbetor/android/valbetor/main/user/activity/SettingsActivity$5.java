package com.valbetor.android.valbetor.main.user.activity;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.utils.JFUtils;

import de.greenrobot.event.EventBus;

class SettingsActivity$5 implements RadioGroup.OnCheckedChangeListener {
    SettingsActivity activity;

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int buttonId) {
        VdsAgent.onCheckedChanged(this, radioGroup, buttonId);
        // The checked button id is used directly as the list index, so ids must run from 0 to size
        // minus 1, or get throws.
        this.activity.assetAccount = this.activity.accountList.get(buttonId);
        // Saved before the event is posted, so subscribers reading the stored account see the new
        // choice.
        JFUtils.saveObject(this.activity, "sp_data", "asset_account", this.activity.assetAccount);
        EmptyEvent msg = new EmptyEvent();
        msg.value = 2;
        EventBus.getDefault().post(msg);
    }
}
