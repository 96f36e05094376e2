/*
 * Adapts a plain lambda to the message dialog listener: confirming runs the callback, and
 * cancelling does nothing.
 */
package com.braritor.litemainmodule.viewmodel

import app.dialog.TradeUnlockDialogs

class DialogCallbackAdapter(
    private val callback: () -> Unit
) : TradeUnlockDialogs.MessageDialogListener {

    override fun onConfirm() {
        callback()
    }

    override fun onCancel() {
        // do nothing
    }
}
