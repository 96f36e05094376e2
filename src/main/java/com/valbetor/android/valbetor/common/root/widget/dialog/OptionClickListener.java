/*
 * Click handler for one popup option: both fields must be set before a tap, which closes the popup
 * first and then passes the view to the option's own listener, if it has one.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OptionClickListener
        implements View.OnClickListener {
    StockPopupDialog.OptionInfo option;
    StockPopupDialog popup;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.dismiss();
        if (option.listener != null) {
            option.listener.onClick(v);
        }
    }
}
