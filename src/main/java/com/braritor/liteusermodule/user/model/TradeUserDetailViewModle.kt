/*
 * Fetches a user's stock positions and total assets into LiveData fields, and filters fetched
 * positions by market code for a paged view. getPositionData and getDealAllAsset build JSON
 * requests from session and user info and pass them to requestToLiveData, with mDealPositionModel
 * or mTradeAccountDetailsBean as the target. A caller then passes the position list and a page
 * index to getPositionShareList for that page's rows and to showPositionShared to toggle the more
 * button. Both page methods use one mapping: 0 keeps everything, 1 matches "K", 2 matches "P" and
 * 3 matches "SH" or "SZ". Trade permission arrives through a callback that posts to
 * mTradePermissionBean.
 */
package com.braritor.liteusermodule.user.model

import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.data.TradeAccountDetailsBean
import com.braritor.litecommonlib.data.TradePermissionBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.DealPositionInfo
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.liteusermodule.databinding.FragmentTradeUserDetailBinding
import com.valbetor.android.utils.JFSecurity
import com.valbetor.common.base.BaseApplication
import com.valbetor.http.utils.HttpUuidUtil

import app.account.ui.TradePermissionChecker
import app.pager.status.Result2
import app.ui.AppUtils
import app.ui.DeviceFiles
import app.ui.SpHelper
import app.user.UserSession
import app.util.requestToLiveData

class TradeUserDetailViewModle : EthBaseViewModel() {

    var mDealPositionModel = MutableLiveData<Result2<DealPositionModel>>()
    var mTradePermissionBean = MutableLiveData<TradePermissionBean?>()
    var mTradeAccountDetailsBean = MutableLiveData<Result2<TradeAccountDetailsBean>>()
    /**
     * Starts from the int stored under "key_deal_select_stock_type" in "sp_config", or 2 when
     * nothing is stored; this class never writes it back.
     */
    var mCurrencyChange = MutableLiveData<Int>(
        SpHelper.getIntOrDefault(
            BaseApplication.getInstance(),
            "sp_config",
            "key_deal_select_stock_type",
            2
        )
    )


    /**
     * Starts null, and nothing in this class assigns it.
     */
    var currentAssetProp = MutableLiveData<String?>(null)

    /**
     * One signer, keyed by the device UUID and enabled at construction, is reused for every
     * getPositionData request.
     */
    private var mJFSecurity: JFSecurity = JFSecurity(HttpUuidUtil.getUUID(BaseApplication.getInstance())).apply {
        setEnabled(true)
    }

    fun getPositionData(
        fundAccount: String?
    ) {
        requestToLiveData(
            request = {
                val stParams = JSONObject().apply {
                    put("functionId", "EF01110005")
                    put("sid", "YOUR_SID")
                    put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                    put("entrustWay", "7")
                    put("fundAccount", fundAccount)
                    put(
                        "clientId",
                        UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount
                    )
                    put("opStation", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()))
                    put("exchangeType", "")
                    put("requestSrc", "Android")
                }
                val jsonObject = JSONObject()
                jsonObject.put("id", AppUtils.getRequestId(BaseApplication.getInstance()))
                jsonObject.put("version", "1.0")
                jsonObject.put("serverType", 1)
                jsonObject.put("params", stParams)
                jsonObject.put(
                    "sign", mJFSecurity.sign(
                        stParams.toJSONString(),
                        UserSession.getSessionId(BaseApplication.getInstance())
                    )
                )
                EthHttpUtils.getHttpService().getStockPosition(jsonObject)//查询持仓
            },
            mDealPositionModel
        )
    }

    /**
     * 判断用户是否有指定市场的持仓
     */
    fun hasDealPosition(
        dataList: ArrayList<DealPositionInfo>?,
        exchangeType: String,
        exchangeType2: String = ""
    ): Boolean {
        // Returns at the first match, so a null or empty list gives false; when exchangeType2 is
        // empty, only exchangeType is compared. Example: codes ["SZ"] checked with ("SH", "SZ")
        // gives true.
        dataList?.forEach { info ->
            if (exchangeType2 == "") {
                if (info.exchangeType == exchangeType) {
                    return true
                }
            } else {
                if (info.exchangeType == exchangeType || info.exchangeType == exchangeType2) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 根据市场筛选持仓
     */
    fun filterDealPosition(
        dataList: List<DealPositionInfo>?,
        exchangeType: String,
        exchangeType2: String = ""
    ): ArrayList<DealPositionInfo> {
        // Uses the same matching as hasDealPosition but collects every match; a null input yields
        // an empty list, never null.
        val localList = arrayListOf<DealPositionInfo>()
        dataList?.forEach {
            if (exchangeType2 == "") {
                if (it.exchangeType == exchangeType) {
                    // Stores the result of copy() rather than the element itself.
                    localList.add(it.copy())
                }
            } else {
                if (it.exchangeType == exchangeType || it.exchangeType == exchangeType2) {
                    localList.add(it.copy())
                }
            }
        }
        return localList
    }

    /**
     * 根据市场控制更多按钮的显示
     */
    fun showPositionShared(
        mBinding: FragmentTradeUserDetailBinding,
        page: Int,
        dealPositionList: ArrayList<DealPositionInfo>
    ) {
        run {
            // A page index outside 0 to 3 leaves the button's visibility as it was. Example: page
            // 2 with codes ["K", "SH"] hides the button, since there is no "P" entry.
            when (page) {
                0 -> {
                    mBinding.moreButton.isVisible =
                        dealPositionList.size > 0
                }
                1 -> {
                    mBinding.moreButton.isVisible =
                        hasDealPosition(dealPositionList, "K")
                }
                2 -> {
                    mBinding.moreButton.isVisible =
                        hasDealPosition(dealPositionList, "P")
                }
                3 -> {
                    mBinding.moreButton.isVisible =
                        hasDealPosition(dealPositionList, "SH", "SZ")
                }
            }
        }
    }

    /**
     * 持仓数据
     */
    fun getPositionShareList(
        orderPage: Int,
        dealPositionList: ArrayList<DealPositionInfo>
    ): DealPositionModel {
        // data is set to a fresh list first, so an unknown page index returns a model with empty
        // data rather than null.
        val dealPositionModel = DealPositionModel()
        dealPositionModel.data = arrayListOf()
        when (orderPage) {
            0 -> {//全部
                // Page 0 adds the caller's elements as they are, while pages 1 to 3 add the copies
                // made by filterDealPosition.
                dealPositionModel.data?.addAll(dealPositionList)
            }
            1 -> {
                dealPositionModel.data?.addAll(
                    filterDealPosition(dealPositionList, "K")
                )
            }
            2 -> {
                dealPositionModel.data?.addAll(
                    filterDealPosition(dealPositionList, "P")
                )
            }
            3 -> {//A股
                dealPositionModel.data?.addAll(
                    filterDealPosition(dealPositionList, "SH", "SZ")
                )
            }
        }
        return dealPositionModel
    }

    /**
     * 获取账户的全品种总资产
     */
    fun getDealAllAsset() {
        requestToLiveData(
            request = {
                val fundAccount = JSONObject()
                if (!UserSession.isMainAccount()) {//主账号不带资金账号
                    fundAccount.put(
                        "fundAccount",
                        UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount
                    )
                }
                fundAccount.put("clientId", UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount)
                fundAccount.put("userId", UserSession.getUserInfo(BaseApplication.getInstance()).userCode)
                if (UserSession.isTestEnv()) {
                    EthHttpUtils.getHttpService().queryTotalAssetsToGoNew(fundAccount)
                } else {
                    EthHttpUtils.getHttpService().queryTotalAssetsNew(fundAccount)
                }
            },
            mTradeAccountDetailsBean
        )
    }


    fun getTradePermission() {
        // postValue lets this callback run on any thread; the field's nullable type also admits a
        // null result.
        TradePermissionChecker.fetchTradePermission() {
            mTradePermissionBean.postValue(it)
        }
    }
}
