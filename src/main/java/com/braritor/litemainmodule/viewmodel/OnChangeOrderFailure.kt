/*
 * Failure callback for a change-order request. It shows a message dialog carrying the server's
 * error message, then posts a sticky filter event for two specific error codes.
 */
package com.braritor.litemainmodule.viewmodel

import android.app.Activity
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litemainmodule.R
import app.dialog.TradeUnlockDialogs
import app.ui.EventBusUtils
import app.util.UiUtils

class OnChangeOrderFailure(
    private val context: Activity?
) : (AppException) -> Unit {
    override fun invoke(t: AppException) {
        TradeUnlockDialogs.createMessageDialog(
            context!!, UiUtils.getStringRes(R.string.change_order_fail),
            t.errorMsg,
            UiUtils.getStringRes(R.string.acc_know_it)
        )
        // Only these two codes post the event; any other failure shows the dialog alone.
        if (t.errorCode == "610614" || t.errorCode == "212058") {
            EventBusUtils.postSticky(EthFilterEventBean(""))
        }
    }
}
