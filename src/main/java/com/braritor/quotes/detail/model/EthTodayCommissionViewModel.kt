/*
 * Cancels a same-day order and maps order status codes to display text. cancelEntrust shows
 * loading, then assembles a trade request from session, device, account and order fields. It adds
 * an encrypted password through OrderViewHelper and submits the result. On success it hides
 * loading and posts the order's entrustNo; on failure it hides loading and toasts the error.
 * Loading is shown inside the request block, so both callbacks must dismiss it.
 */
package com.braritor.quotes.detail.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quote.format.OrderViewHelper
import app.ui.DeviceFiles
import app.ui.LanguageHelper
import app.ui.ToastHelper
import app.user.UserSession
import app.core.common.ext.util.getString2
import app.core.common.base.util.requestWithCallbacks
import app.core.common.ext.util.toJsonBody
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.TodayCommissionData
import com.braritor.litemainmodule.R
import com.valbetor.common.base.BaseApplication

class EthTodayCommissionViewModel : EthBaseViewModel() {
    //撤单id
    val entrustNoLiveData = MutableLiveData<String>()
    /**
     * Maps status codes 0 to 3 to localized labels; for example, 2 gives tra_unsold. Any other
     * value yields an empty string, so the caller shows no label.
     */
    fun getStatusText(icon: Int): String {
        return if (icon == 0) {
            getString2(R.string.all_commit)
        } else if (icon == 1) {
            getString2(R.string.tra_deal_done)
        } else if (icon == 2) {
            getString2(R.string.tra_unsold)
        } else if (icon == 3) {
            getString2(R.string.tra_cancelled)
        } else {
            ""
        }
    }

    fun cancelEntrust(mContext: Context, bean: TodayCommissionData) {
        requestWithCallbacks(this, {
            showLoading()
            val jsonObject = JSONObject()
            // Language, device id, session and account all come from the application instance, not
            // from mContext.
            jsonObject.put("lang", LanguageHelper.getInstance(BaseApplication.getInstance()).languageTag)
            jsonObject.put("functionId", "EF01100304")
            jsonObject.put(
                "opStation",
                DeviceFiles.getDeviceUuid(BaseApplication.getInstance()),
            )
            jsonObject.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            jsonObject.put("sid", "YOUR_SERVICE_ID")
            jsonObject.put("fundAccount", UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
            jsonObject.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount)
            // These fields identify the order to withdraw and are copied straight from the list
            // item.
            jsonObject.put("entrustNoFirst", bean.entrustNo)
            jsonObject.put("entrustType", "2")
            jsonObject.put("entrustWay", "7")

            jsonObject.put("entrustPrice", bean.entrustPrice)
            jsonObject.put("stockCode", bean.stockCode)
            jsonObject.put("exchangeType", bean.exchangeType)
            jsonObject.put("entrustAmount", bean.entrustAmount)
            // For exchange types "v" and "t", the entrustWay set above is overwritten with
            // UserSession.getBcan(), because put replaces an existing key.
            if (bean.exchangeType == "v" || bean.exchangeType == "t") {
                jsonObject.put("entrustWay", UserSession.getBcan())
            }
            // The password step runs after every order field is in place. The object it returns,
            // not jsonObject, is what gets serialized into the body.
            val addKeyAndPsw = OrderViewHelper.putEncryptedPassword(jsonObject, BaseApplication.getInstance())
            EthHttpUtils.httpService.submitTradeRequest(addKeyAndPsw.toString().toJsonBody())
        }, {
            dismissLoading()
            // The posted entrustNo tells observers which order was withdrawn.
            entrustNoLiveData.postValue(bean?.entrustNo!!)
        }, {
            dismissLoading()
            // The server error message is shown as a toast in the caller's context.
            ToastHelper.showToastText(mContext, it.errorMsg)
        })
    }

}
