/*
 * Forwards a dialog's positive-button click to CallBackTrade.onConfirm, reporting every click to
 * VdsAgent first.
 */
package com.valbetor.android.valbetor.trade.util;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    TradeUtils.CallBackTrade callBackTrade;

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // Runs for every button, before the positive-button check, so all clicks are reported.
        VdsAgent.onClick(this, dialog, which);
        // Negative and neutral buttons never reach onConfirm. callBackTrade must be set.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            this.callBackTrade.onConfirm();
        }

    }
}
