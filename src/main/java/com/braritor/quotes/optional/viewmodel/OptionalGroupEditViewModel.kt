/*
 * Sends group delete and rename requests through requestBaseWithCallbacks and reports the outcome
 * to the caller through a Boolean callback. The first lambda builds the JSON parameters and makes
 * the call, the second runs on success and the third on error. An AppException with one of the
 * listed error codes opens the session-invalid dialog and does not call result at all; any other
 * error gives false.
 */
package com.braritor.quotes.optional.viewmodel

import app.optional.group.OptionalGroupManager
import app.quotes.optional.group.api.OptionalApi
import app.toast.ToastHelper
import app.util.requestBaseWithCallbacks
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.quotes.R
import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.valbetor.common.base.BaseApplication

class OptionalGroupEditViewModel : EthBaseViewModel() {
    fun deleteGroup(
        info: OptionalGroupInfo,
        result: (Boolean) -> Unit
    ) {
        requestBaseWithCallbacks({
            val params = JSONObject()
            // Only groupId is sent; the caller gets true on success.
            params["groupId"] = info.groupId
            val response = EthHttpUtils.get(OptionalApi::class.java).deleteGroup(params)
            return@requestBaseWithCallbacks response
        }, {
            result(true)
        },{
            it.throwable.let {
                // For these codes result is never called, so the caller receives no answer.
                if (it is AppException &&( "000005" == it.errorCode || it.errorCode == "-9999" ||  it.errorCode == "1006")) {
                    BaseApplication.getInstance().showSessionInvalidDialog(it?.errorMsg)
                } else {
                    result(false)
                }
            }
        })
    }

    fun renameGroup(
        info: OptionalGroupInfo,
        newName: String,
        result: (Boolean) -> Unit
    ) {
        requestBaseWithCallbacks({
            val params = JSONObject()
            // groupIconId is always sent as 0, and newName is sent unchanged.
            params["groupIconId"] = 0
            params["groupId"] = info.groupId
            params["groupName"] = newName
            EthHttpUtils.get(OptionalApi::class.java).modifyGroup(params)
        }, {
            result(true)
            // The success toast is shown after result(true).
            ToastHelper.getInstance(BaseApplication.getInstance()).showText(R.string.trade321)
        }, { error ->
            error.throwable.let {
                if (it is AppException &&("000005" == it.errorCode ||  it.errorCode == "-9999" ||  it.errorCode == "1006")) {
                    BaseApplication.getInstance().showSessionInvalidDialog(it?.errorMsg)
                } else {
                    ToastHelper.getInstance(BaseApplication.getInstance())
                        .showText((error.throwable as? AppException)?.errorMsg ?: error.message)
                    result(false)
                }
            }
        })
    }

    fun saveGroupOrder(list: List<OptionalGroupInfo>, result: (Boolean) -> Unit) {
        // Passes the list and callback straight to OptionalGroupManager.deleteGroupStocks; the
        // request and result handling happen there.
        OptionalGroupManager.deleteGroupStocks(list, result)
    }
}
