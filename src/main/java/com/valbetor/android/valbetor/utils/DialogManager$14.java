package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.utils.PreferencesUtils;

/**
 * Stores the inverse of the checkbox. Checking it, with flag = true, saves show_mkt_prc_tips =
 * false, so the tips stop appearing.
 */
final class DialogManager$14
        implements android.widget.CompoundButton.OnCheckedChangeListener
    {

        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
        {
            VdsAgent.onCheckedChanged(this, compoundbutton, flag);
            PreferencesUtils.putBoolean2(val$context, "sp_data", "show_mkt_prc_tips", !flag);
        }

        Context val$context;

    DialogManager$14(Context context1)
        {
            val$context = context1;
        }
}
