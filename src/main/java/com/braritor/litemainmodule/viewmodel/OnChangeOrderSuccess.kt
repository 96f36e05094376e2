/*
 * Success callback for a change-order request. It shows a success toast, posts a sticky filter
 * event carrying mFilterKey, and then has the view model finish the activity; the result value
 * itself is ignored.
 */
package com.braritor.litemainmodule.viewmodel

import android.app.Activity
import com.braritor.litecommonlib.base.event.EthFilterEventBean
import com.braritor.litemainmodule.R
import app.ui.EventBusUtils
import app.ui.ToastHelper

class OnChangeOrderSuccess(
    private val context: Activity?,
    private val mFilterKey: String,
    private val viewModel: StockTradeViewModel
) : ((Any?) -> Unit) {
    override fun invoke(t: Any?) {
        ToastHelper.showToast(context, R.string.lite_tra_change_order_success)
        EventBusUtils.postSticky(EthFilterEventBean(mFilterKey))
        viewModel.finishActivity()
    }
}
