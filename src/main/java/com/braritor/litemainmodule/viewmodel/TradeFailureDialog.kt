/*
 * Failure callback for order submission: when called with an AppException, it shows a message
 * dialog built from the submit-failed string, the exception's error message and the acknowledge
 * string.
 */
package com.braritor.litemainmodule.viewmodel

import android.app.Activity
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litemainmodule.R
import app.util.UiUtils
import app.dialog.TradeUnlockDialogs

class TradeFailureDialog(
    private val activity: Activity,
) : (AppException) -> Unit {

    override fun invoke(e: AppException) {
        TradeUnlockDialogs.createMessageDialog(
            activity,
            UiUtils.getStringRes(R.string.tra_submit_failed),
            e.errorMsg,
            UiUtils.getStringRes(R.string.acc_know_it),
        )
    }
}
