/*
 * Click handlers for a popup window. CloseClickListener closes its dialog. OptionClickListener
 * closes its dialog and then calls the option's listener when one is set. The dialog and option
 * fields are package-visible and must be assigned before any click arrives.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PopupDialogBs2 extends PopupWindow {
    public static class OptionInfo {

        public View.OnClickListener listener;

    }

    public static class Builder {

    }

    static class CloseClickListener implements View.OnClickListener {
        PopupDialogBs2 dialog;

        /**
         * The dialog is not assigned by this constructor; onClick throws NullPointerException if
         * the field is still unset.
         */
        CloseClickListener() {
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            dialog.dismiss();
        }
    }

    static class OptionClickListener implements View.OnClickListener {
        PopupDialogBs2.OptionInfo option;
        PopupDialogBs2 dialog;

        OptionClickListener() {
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Closing happens first and the option's listener runs afterwards; a null listener
            // just closes the popup.
            dialog.dismiss();
            if (option.listener != null) {
                option.listener.onClick(v);
            }
        }
    }
}
