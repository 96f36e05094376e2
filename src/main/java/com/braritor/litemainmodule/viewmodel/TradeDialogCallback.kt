/*
 * Dialog listener for trading: confirming opens TradInfoActivity via startOpenA, and cancelling
 * forwards to the callback's onConfirm when a callback is given.
 */
package com.braritor.litemainmodule.viewmodel

import android.app.Activity
import com.valbetor.trade.activity.TradInfoActivity
import app.dialog.TradeUnlockDialogs

class TradeDialogCallback(
    private val activity: Activity?,
    private val updateView: StockTradeViewModel.StockTradeCallback?
) : TradeUnlockDialogs.MessageDialogListener{
    override fun onConfirm() {
        TradInfoActivity.startOpenA(activity)
    }

    override fun onCancel() {
        updateView?.onConfirm()
    }
}
