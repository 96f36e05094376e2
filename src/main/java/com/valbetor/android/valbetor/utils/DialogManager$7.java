package com.valbetor.android.valbetor.utils;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Records the click only and takes no other action for any button.
 */
final class DialogManager$7
        implements android.content.DialogInterface.OnClickListener
    {

        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int  which)
        {
            VdsAgent.onClick(this, dialog, which);
        }
}
