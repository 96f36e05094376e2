/*
 * Loads one stock's quote detail and related trading data for a detail screen, and posts each
 * response into its own LiveData. updateStock drives the main path: it clears the cached stock and
 * requests the quote with a field-id list chosen by asset category. For a non-tradable status it
 * also queries margin eligibility. On success, the quote response goes to UpdateQuoteDetailTask on
 * an IO coroutine, and the stock is subscribed for pushes that arrive through updateStockData.
 * Condition list, deal positions and today's commission are separate loads, each sending the
 * session id.
 */
package com.braritor.quotes.detail.model

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.core.common.base.util.postBaseResult
import app.core.common.base.util.requestToLiveData
import app.core.common.base.util.requestWithCallbacks
import app.core.common.ui.toast.ToastHelper
import app.quote.detail.task.UpdateQuoteDetailTask
import app.ui.AppUtils
import app.ui.DeviceFiles
import app.user.UserSession
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.IsMarginBean
import com.braritor.litecommonlib.exception.AppException
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.litecommonlib.http.databean.TodayCommissionBean
import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.quotes.common.StockCommonViewModel
import com.braritor.server.data.Stock
import com.braritor.server.data.StockProxy
import com.braritor.server.data.fields
import com.valbetor.android.utils.JFSecurity
import com.valbetor.common.base.BaseApplication
import com.valbetor.http.utils.HttpUuidUtil
import com.valbetor.quolib.utils.MarketUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EthStockDetailViewModel : StockCommonViewModel() {

    companion object {
        /** The proxy that builds and fills this view model's Stock objects. */
        fun getStockProxy(viewModel: EthStockDetailViewModel): StockProxy = viewModel.stockProxy

        //普通行情 默认字段id
        @JvmField
        val fieldIdsDefault = arrayOf(
            "0", "15", "1", "9", "10", "42", "2", "5", "3", "7", "41", "102", "39", "105",
            "72", "135", "6", "4", "8", "101", "11", "12", "136", "71", "134", "37", "108", "38",
            "36", "157", "40", "139", "13", "14", "1005", "1003", "1004", "112"
        )

        //基金 字段id
        @JvmField
        val fieldIdsPrimary = arrayOf(
            "0", "15", "1", "9", "10", "42", "2", "5", "6", "3", "4", "8", "7", "135",
            "134", "72", "71", "43", "44", "45", "108", "37", "36", "157", "109", "110", "11", "112"
        )

        //指数 字段id
        @JvmField
        val fieldIdsSecondary = arrayOf(
            "0", "15", "1", "9", "10", "5", "6", "3", "4", "7", "8", "48", "144", "105",
            "124", "128", "127", "143", "151", "149", "138", "152", "131", "137", "125", "142",
            "2", "42", "36", "157", "40", "129", "145", "146", "150", "112"
        )
    }

    /**
     * Cached stock returned by getStockData; updateStock resets it to null before each new quote
     * request, so getStockData yields null until setStock assigns a value again.
     */
    @JvmField
    var stock: Stock? = null

    fun setStock(stock: Stock?) {
        this.stock = stock
    }

    @JvmField
    var stockResultLiveData: MutableLiveData<Result2<Stock>> = MutableLiveData()

    fun getStockResultLiveData(): MutableLiveData<Result2<Stock>> = stockResultLiveData
    val marginLiveData: MutableLiveData<Result2<IsMarginBean>> = MutableLiveData()
    //实时更新的 stock
    @JvmField
    var stockLiveData3: MutableLiveData<Stock> = MutableLiveData()

    fun getStockLiveData3(): MutableLiveData<Stock> = stockLiveData3
    private val stockProxy = StockProxy()

    var mDealPositionModel: MutableLiveData<Result2<DealPositionModel>> = MutableLiveData()
    //佣金费率
    var commissionLiveData: MutableLiveData<Result2<TodayCommissionBean>> = MutableLiveData()

    var conditionListLiveData: MutableLiveData<Result2<List<ConditionListVo>>> = MutableLiveData()
    /**
     * Keyed by the device UUID; it is used only to sign the loadDealPositions request.
     */
    private var security: JFSecurity = JFSecurity(
        HttpUuidUtil.getUUID(
            BaseApplication.getInstance()
        )
    )

    init {
        // Enabled once at construction, so it is already set before any loadDealPositions call
        // signs with it.
        security.setEnabled(true)
    }

    override fun getStockData(): Stock? = stock

    /**
     * An asset whose suffix is "US", for a user with US live permission, subscribes to function
     * ids 2, 54, 40 and 50; every other case subscribes to 2 only.
     */
    override fun getFunIds(assetId: String): Array<Any> {
        //订阅的功能号
        return if (MarketUtils.getSuffix(assetId) == "US"
            && UserSession.isUsLive(BaseApplication.getInstance())
        ) {
            arrayOf(2, 54, 40, 50)
        } else {
            arrayOf(2)
        }
    }

    /**
     * postValue lets pushed updates arrive from a background thread; several posts before the main
     * thread runs deliver only the last stock.
     */
    override fun updateStockData(stockData: Stock) {
        stockLiveData3.postValue(stockData)
    }

    /**
     * Order matters: the base class is updated first, the stale stock is dropped, then the quote
     * is requested; the margin query runs only when isTradableStatus returns false.
     */
    override fun updateStock(stock: BaseStockInfo) {
        super.updateStock(stock)
        this.stock = null
        loadQuoteDetails(stock)
        if (MarketUtils.isTradableStatus(stock.stkType) == false) { //查询融资融券
            loadMargin(stock.assetId)
        }
    }

    fun loadConditionList() {
        // Page 1 with pageSize 9999 fetches the whole condition list in one request instead of
        // paging.
        requestToLiveData({
            val json = JSONObject()
            json.put("page", 1)
            json.put("pageSize", 9999)
            json.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            EthHttpUtils.getHttpService().getConditionList(json)
        }, conditionListLiveData)
    }

    fun loadDealPositions() {
        // The business fields go into the inner params object, while the outer envelope carries
        // id, version, serverType, params and sign.
        requestToLiveData({
            val json = JSONObject()
            val params = JSONObject()
            params.put("functionId", "EF01110005") //调用的接口id
            params.put("sid", "YOUR_SERVICE_ID")
            params.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            params.put("entrustWay", "7")
            params.put(
                "fundAccount",
                UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount
            )
            params.put(
                "clientId",
                UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount
            )
            params.put(
                "opStation",
                DeviceFiles.getDeviceUuid(BaseApplication.getInstance())
            )
            params.put("exchangeType", "")
            params.put("requestSrc", "Android")

            json.put("id", AppUtils.getRequestId(BaseApplication.getInstance()))
            json.put("version", "1.0")
            json.put("serverType", 1)
            json.put("params", params)

            // The signature covers the serialized params plus the session id, so it must be
            // computed after every params.put; a later change to params would no longer match the
            // sign.
            var sign = security.sign(
                params.toJSONString(),
                UserSession.getSessionId(BaseApplication.getInstance())
            )
            json.put("sign", sign)

            EthHttpUtils.getHttpService().getStockPosition(json)
        }, mDealPositionModel)
    }

    //获取字段id集合
    private fun selectFieldIds(reqStock: BaseStockInfo): Array<String> {
        // The fund check runs before the index check, so a type matching both gets the fund list;
        // anything matching neither gets the default list.
        if (EthMarketUtils.isFundCategory(reqStock.stkType)) {
            //基金
            return fieldIdsPrimary
        } else if (EthMarketUtils.isIndexCategory(reqStock.stkType)) {
            //指数
            return fieldIdsSecondary
        } else {
            return fieldIdsDefault
        }
    }


    fun loadTodayCommission() {

        requestToLiveData({
            val json = JSONObject()
            json.put("opStation", DeviceFiles.getDeviceUuid(BaseApplication.getInstance()))
            json.put("functionId", "EF01110112")
            json.put(
                "fundAccount",
                UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount
            )
            json.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            json.put("exchangeType", "")
            EthHttpUtils.getHttpService().queryTodayCommission(json)
        }, commissionLiveData)
    }


    fun loadMargin(assetId: String?) {
        // In the test environment no request is made, and marginLiveData keeps its previous value.
        if (UserSession.isTestEnv()) return
        requestToLiveData({
            val json = JSONObject()
            json.put("assetId", assetId)
            EthHttpUtils.getHttpService().checkMarginStock(json)
        }, marginLiveData)
    }

    /**
     * The field-id list is chosen once and passed both to the request and to
     * UpdateQuoteDetailTask, so the response is parsed with the same field set it was asked for;
     * subscribeStock runs right after the request is issued, without waiting for its result.
     */
    fun loadQuoteDetails(reqStock: BaseStockInfo) {

        val fieldNames = selectFieldIds(reqStock)
        requestWithCallbacks({
            val json = JSONObject()
            val ids = JSONArray()
            ids.add(reqStock.assetId)
            json.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            json.put("assetIds", ids)
            //原始字段id集合
            json.put("fields", fields(fieldNames))
            EthHttpUtils.getHttpService().getQuote(json)
        }, { res ->
            launch(Dispatchers.IO) {
                UpdateQuoteDetailTask(res, this@EthStockDetailViewModel, fieldNames).update()
            }
        }, { ex ->
            stockLiveData3.postValue(null)
            stockResultLiveData.postBaseResult(BaseResult("200", "", null))
            //处理通用异常
            if (ex.throwable is AppException) {
                // Error codes "000005", "-9999" and "1006" also open the session-invalid dialog.
                // Every AppException shows a toast with its errorMsg, falling back to ex.message.
                // Other throwables show nothing.
                val appException = ex.throwable as AppException?
                if (appException != null && (appException.errorCode == "000005" || appException.errorCode == "-9999"
                            || appException.errorCode == "1006")
                ) {
                    BaseApplication.getInstance()
                        .showSessionInvalidDialog(appException.errorMsg)
                }
                ToastHelper.getInstance(BaseApplication.getInstance())
                    .show(appException?.errorMsg ?: ex.message)
            }
        })

        //此处去订阅
        subscribeStock()

    }


}
