/*
 * Click handlers for a popup window. CloseClickListener dismisses its dialog. OptionClickListener
 * dismisses its dialog and then runs the option's callback if there is one. Both read
 * package-visible fields that must be assigned before the first click.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PopupDialogBs extends PopupWindow {
    public static class OptionInfo {

        public View.OnClickListener listener;

    }

    public static class Builder {

    }

    static class CloseClickListener implements View.OnClickListener {
        PopupDialogBs dialog;

        /**
         * The dialog field is not set here; it must be assigned before onClick, or the dismiss
         * call throws NullPointerException.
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
        PopupDialogBs.OptionInfo option;
        PopupDialogBs dialog;

        OptionClickListener() {
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The popup is dismissed before the option callback runs; a null listener only closes
            // it.
            dialog.dismiss();

            if (option.listener != null) {
                option.listener.onClick(v);
            }
        }
    }
}
