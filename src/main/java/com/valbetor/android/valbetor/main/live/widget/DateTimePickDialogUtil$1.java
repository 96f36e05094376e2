package com.valbetor.android.valbetor.main.live.widget;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * This button listener does nothing besides the SDK call.
 */
class DateTimePickDialogUtil$1 implements DialogInterface.OnClickListener {
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
    }
}
