package com.valbetor.android.valbetor.main.user.activity;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SettingsActivity$1 implements RadioGroup.OnCheckedChangeListener {
    SettingsActivity activity;

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        VdsAgent.onCheckedChanged(this, radioGroup, checkedId);
        // Applies only when the checked id differs from the current theme type, so re-checking it
        // neither saves nor broadcasts.
        if (this.activity.themeManager.getThemeType() != checkedId) {
            SettingsActivity.access$5500(this.activity, checkedId);
        }
    }
}
