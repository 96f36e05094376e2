package com.valbetor.android.valbetor.utils;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts before dismissing, so subscribers run while the dialog is still open.
 */
final class DialogManager$12
        implements android.view.View.OnClickListener
    {

        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            // The view id tells subscribers which control was tapped.
            DialogEvent event = new DialogEvent(11, v.getId());
            EventBus.getDefault().post(event);
            val$dialog.dismiss();
        }

        Dialog val$dialog;

    DialogManager$12(Dialog dialog1)
        {
            val$dialog = dialog1;
        }
}
