/*
 * Builds JSON requests for a trading account's total assets, daily profit, positions and asset
 * details, plus a fund account lookup and a margin adjustment status query, and runs each through
 * requestToLiveData or requestWithCallbacks with this ViewModel. The four signed methods fill a
 * params object from UserSession and DeviceFiles and wrap it with id and version. Three of them
 * also add serverType. Each then adds a sign computed by mJFSecurity from the serialized params
 * and the session id. Each request method writes to its own MutableLiveData field, so a screen
 * observes only the results it asked for.
 */
package com.braritor.liteusermodule.user.model

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.ui.AppUtils
import app.ui.DeviceFiles
import app.user.UserSession
import app.core.base.common.util.requestToLiveData
import app.core.base.common.util.requestWithCallbacks
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.FundAccountBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.DealAllAssetModel
import com.braritor.litecommonlib.http.databean.DealAssetDetailModel
import com.braritor.litecommonlib.http.databean.DealGainModel
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.valbetor.android.utils.JFSecurity
import com.valbetor.http.utils.HttpUuidUtil
import com.valbetor.quolib.R

/**
 * context is used only in init, to derive the UUID given to JFSecurity, and is not kept.
 */
class DealViewModel(context: Context?) : ViewModel() {
    /**
     * Created in init from the device UUID. Each signed request passes its params string and
     * session id to e.
     */
    private var mJFSecurity: JFSecurity? = null
    /**
     * These are declared var, so replacing one after observers attach leaves those observers on
     * the old instance.
     */
    var mDealAllAssetModel = MutableLiveData<Result2<DealAllAssetModel>>()
    var mDealPositionModel = MutableLiveData<Result2<DealPositionModel>>()
    var mDealAssetDetailModel = MutableLiveData<Result2<DealAssetDetailModel>>()
    var mDealGainModel = MutableLiveData<Result2<DealGainModel>>()
    var mFundAccount = MutableLiveData<Result2<FundAccountBean>>()

    init {
        mJFSecurity= JFSecurity(HttpUuidUtil.getUUID(context))
        mJFSecurity?.d(true)
    }

    fun getDealAllAsset(context: Context?) {
        val json = JSONObject()
        val params = JSONObject()
        // clientId comes from trdAccount, while fundAccount below is a separate field of the same
        // user info.
        params["clientId"] = UserSession.getUserInfo(context).trdAccount
        params["opStation"] = DeviceFiles.getDeviceUuid(context)
        params["sessionId"] = UserSession.getSessionId(context)
        params["sid"] = "YOUR_SID"
        params["requestSrc"] = "Android"
        params["fundAccount"] = UserSession.getUserInfo(context).fundAccount
        params["lang"] = "zh-Hans"
        json["id"] = AppUtils.getRequestId(context)
        json["version"] = "1.0"
        json["serverType"] = 1
        json["params"] = params
        // The sign is computed from params as serialized at this moment, so any params entry must
        // be set before this line to be covered by it.
        json["sign"] = mJFSecurity?.e(params.toJSONString(), UserSession.getSessionId(context))

        // isTestEnv selects the ToGo variant of the endpoint. Both variants receive the same
        // signed json.
        requestToLiveData(this, {
            if (UserSession.isTestEnv())
                EthHttpUtils.getHttpService().queryTotalAssetsToGo(json)
            else
                EthHttpUtils.getHttpService().queryTotalAssets(json)
        }, mDealAllAssetModel)
    }

    /**
     * Unlike the other queries, this sends only a bare fundAccount, with no id, version or sign.
     */
    fun getFundAccount(context: Context?) {
        val param = JSONObject()
        param["fundAccount"] = UserSession.getUserInfo(context).fundAccount
        requestToLiveData(this, {
            EthHttpUtils.getHttpService().getFundAccountByFund(param)
        }, mFundAccount)
    }

    /**
     * moneyType defaults to 2 but is nullable. fastjson drops null values from toJSONString by
     * default, so an explicit null leaves moneyType out of the signed string.
     */
    fun getDealGain(context: Context?, moneyType: Int? = 2) {
        val json = JSONObject()
        val params = JSONObject()
        // This query identifies the user through sessionUserId and requestSource and sends no
        // serverType, unlike the asset queries.
        params["sessionUserId"] = UserSession.getUserId2(context)
        params["sid"] = "YOUR_SID"
        params["requestSource"] = "android"
        params["sessionId"] = UserSession.getSessionId(context)
        params["lang"] = "zh-Hans"
        params["moneyType"] = moneyType
        params["fundAccount"] = UserSession.getUserInfo(context).fundAccount
        params["clientId"] = UserSession.getUserInfo(context).trdAccount
        json["id"] = AppUtils.getRequestId(context)
        json["version"] = "1.0"
        json["params"] = params
        json["sign"] = mJFSecurity?.e(params.toJSONString(), UserSession.getSessionId(context))

        requestToLiveData(this, {
            if (UserSession.isTestEnv())
                EthHttpUtils.getHttpService().todayStockProfitToGo(json)
            else
                EthHttpUtils.getHttpService().todayStockProfit(json)
        }, mDealGainModel)
    }

    /**
     * exchangeType is passed through unchanged. A null value is dropped from the serialized params
     * in the same way as moneyType.
     */
    fun getDealPosition(context: Context?, exchangeType: String?) {
        val json = JSONObject()
        val params = JSONObject()
        // functionId and entrustWay are fixed values sent with every position query.
        params["functionId"] = "EF01110005"
        params["sid"] = "YOUR_SID"
        params["sessionId"] = UserSession.getSessionId(context)
        params["entrustWay"] = "7"
        params["fundAccount"] = UserSession.getUserInfo(context).fundAccount
        params["clientId"] = UserSession.getUserInfo(context).trdAccount
        params["opStation"] = DeviceFiles.getDeviceUuid(context)
        params["exchangeType"] = exchangeType
        params["requestSrc"] = "Android"
        json["id"] = AppUtils.getRequestId(context)
        json["version"] = "1.0"
        json["serverType"] = 1
        json["params"] = params
        json["sign"] = mJFSecurity?.e(params.toJSONString(), UserSession.getSessionId(context))

        // There is no test-environment branch here, so getStockPosition is used in both
        // environments.
        requestToLiveData(this, {
            EthHttpUtils.getHttpService().getStockPosition(json)
        }, mDealPositionModel)
    }

    fun getDealAssetDetail(context: Context?, moneyType: Int? = 2) {
        val json = JSONObject()
        val params = JSONObject()
        params["clientId"] = UserSession.getUserInfo(context).trdAccount
        params["opStation"] = DeviceFiles.getDeviceUuid(context)
        params["sid"] = "YOUR_SID"
        params["sessionId"] = UserSession.getSessionId(context)
        params["fundAccount"] = UserSession.getUserInfo(context).fundAccount
        params["lang"] = "zh-Hans"
        params["moneyType"] = moneyType
        params["requestSrc"] = "Android"
        json["id"] = AppUtils.getRequestId(context)
        json["version"] = "1.0"
        json["serverType"] = "1"
        json["params"] = params
        json["sign"] = mJFSecurity?.e(params.toJSONString(), UserSession.getSessionId(context))


        requestToLiveData(this, {
            if (UserSession.isTestEnv()) {
                EthHttpUtils.getHttpService().queryAssetsToGo(json)
            } else {
                EthHttpUtils.getHttpService().queryAssets(json)
            }
        }, mDealAssetDetailModel)

    }

    /**
     * Only the success callback updates status. The empty failure lambda leaves the text as it
     * was.
     */
    fun getMarginStatus(status: TextView) {
        requestWithCallbacks(this, {
            // The request body is an empty JSON object, with no session data or sign.
            val js = JSONObject()
            EthHttpUtils.getHttpService().getAdjustStatus(js)
        }, { statusCode ->
            when (statusCode) {
                0 -> {
                    status.setText(R.string.tra_update_change_stauts_0)
                }
                1 -> {
                    status.setText(R.string.tra_update_change_stauts_11)
                }
                2 -> {
                    status.setText(R.string.tra_update_change_stauts_11)
                }
                3 -> {
                    status.setText(R.string.tra_update_change_stauts_0)
                }
                4 -> {
                    status.setText(R.string.tra_update_change_stauts_33)
                }
                5 -> {
                    status.setText(R.string.tra_update_change_stauts_33)
                }
                else -> {
                    // Clearing the text for an unknown code keeps a status from an earlier call
                    // from staying on screen.
                    status.setText("")
                }
            }
        }, {})
    }
}
