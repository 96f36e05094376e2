/*
 * Loads the Hong Kong market screen's data into LiveData: four short ranked lists, pushed index
 * and industry quotes, and the market overview. Each load call builds a fixed query (page 1, five
 * rows, HK market, sorted by changePct) for a QuoteApi endpoint and passes it to
 * requestToLiveData. It first stores its isUp flag so the refresh callback can repeat the same
 * request. Pushed quote events go through handleQuoteEvent to handlePushData. There, code 200
 * index rows go to updateStocks, and code 201 industry rows are rebuilt as IndustryInfo objects on
 * industryLive. loadMarketInfos hands the overview response to HkMarketRefresh on the IO
 * dispatcher, or posts null to three LiveData on failure.
 */
package com.braritor.quotes.market.model

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent
import com.braritor.quotes.market.bean.DerovativeInfos
import com.braritor.quotes.market.bean.IndustryInfo
import com.braritor.quotes.market.bean.IndustryInfos
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.quotes.market.bean.Stk
import com.google.gson.reflect.TypeToken
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.utils.EMarketType
import app.network.quote.QuoteApi
import app.pager.status.Result2
import app.ui.GsonHolder
import app.ui.LogUtil
import app.user.UserSession
import app.core.base.common.util.logError
import app.core.base.common.util.requestToLiveData
import app.core.base.common.util.requestWithCallbacks
import quotes.market.refresh.HkMarketRefresh
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 港股盘面viewModel
 */

class EthHKMarketViewModel : BaseMarketViewModel(EMarketType.HK.toString()) {
    /**
     * PROTOCOL_CODES holds the same two codes that handlePushData matches, and getFunIds returns
     * them as the push protocols this view model handles.
     */
    companion object {
        /**
         * 推送接口协议编号-指数推送
         */
        const val PROTOCOL_CODE_INDICES = 200
        /**
         * 推送接口协议编号-行业推送
         */
        const val PROTOCOL_CODE_INDUSTRY = 201

        /**
         * 推送接口协议编号
         */
        private val PROTOCOL_CODES = arrayOf(
            PROTOCOL_CODE_INDICES,
            PROTOCOL_CODE_INDUSTRY
        )
    }

    /**
     * 领涨股
     */
    val risersLiveData = MutableLiveData<Result2<MarketStockList>>()

    /**
     * 领跌股
     */
    val fallersLiveData = MutableLiveData<Result2<MarketStockList>>()

    /**
     * 成交
     */
    val turnoverLiveData = MutableLiveData<Result2<MarketStockList>>()

    /**
     * 衍生品（牛，熊）
     */
    val derivativesLiveData = MutableLiveData<Result2<DerovativeInfos>>()

    /**
     * 领涨股上次请求的isUp参数
     */
    private var risersUp = true

    /**
     * 领跌股上次请求的isUp参数
     */
    private var fallersUp = true

    /**
     * 成交上次请求的isUp参数
     */
    private var turnoverUp = true


    /**
     * 衍生品（牛，熊）上次请求的isUp参数
     */
    var derivativesUp = true
    /**
     * The setter is private, so only loadDerivatives changes the flag, while callers can still
     * read which type was last requested.
     */
    private set

    /**
     * 推送数据
     */
    fun handlePushData(code: Int, data: String?) {
        // Codes other than 200 and 201 fall through and are ignored.
        when (code) {
            PROTOCOL_CODE_INDICES -> {
                //港股首页指数推送
                LogUtil.printLongAtLevel2("EthHKMarketViewModel", "港股首页指数推送=$data")
                // Each inner list is one index row of strings in the column layout that
                // updateStocks reads.
                val indexData: List<List<String>> = GsonHolder.gson.fromJson(data, IndexListToken().type)
                updateStocks(indexData)
            }
            PROTOCOL_CODE_INDUSTRY -> {
                //港股首页领涨行业推送
                LogUtil.printLongAtLevel2("EthHKMarketViewModel", "港股首页领涨行业推送=$data")
                val induData: List<List<String>> =
                    GsonHolder.gson.fromJson(data, IndustryListToken().type)
                // The capacity is preset to the row count, so the list never grows while it is
                // filled.
                val list = ArrayList<IndustryInfo>(induData.size)
                for (item in induData) {
                    // Columns are read by position: 2, 0 and 1 fill the industry, and 4, 3, 7, 6
                    // and 5 fill its Stk. Each row needs at least eight entries, and a non-numeric
                    // entry at index 7 becomes 0.
                    val info = IndustryInfo(
                        item[2],
                        item[0],
                        item[1],
                        Stk(
                            item[4],
                            item[3],
                            item[7].toIntOrNull() ?: 0,
                            item[6],
                            item[5]
                        )
                    )
                    list.add(info)
                }
                // postValue allows this to run off the main thread. Each push replaces the whole
                // industry list instead of merging into it.
                industryLive.postValue(IndustryInfos(list))
            }
        }
    }

    /**
     * 请求领涨股
     *
     * @param isUp 如果为true,降序，否则升序
     */
    fun loadRisers(isUp: Boolean) {
        // The flag is stored before the request so getRefreshCallback repeats the same sort
        // direction.
        this.risersUp = isUp
        requestToLiveData(
            this,
            {
                val reqParams = JSONObject()
                reqParams.put("page", 1)
                reqParams.put("market", "HK")
                reqParams.put("count", 5)
                reqParams.put("sortField", "changePct")
                // isUp true sends "D" (descending) and false sends "A". For example, true lists
                // the five largest changePct values first.
                reqParams.put("sortDir", if (isUp) "D" else "A")
                reqParams.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                EthHttpUtils.get(QuoteApi::class.java).findTopChangeList(reqParams)
            },
            risersLiveData
        )
    }

    /**
     * 请求成交
     *
     * @param isUp 如果为true,降序，否则升序
     */
    fun loadTurnover(isUp: Boolean) {
        this.turnoverUp = isUp
        requestToLiveData(
            this,
            {
                val reqParams = JSONObject()
                reqParams.put("page", 1)
                reqParams.put("market", "HK")
                reqParams.put("count", 5)
                reqParams.put("sortField", "changePct")
                reqParams.put("sortDir", if (isUp) "D" else "A")
                reqParams.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                // The query is the same as in loadRisers; only the endpoint and the target
                // LiveData differ.
                EthHttpUtils.get(QuoteApi::class.java).fetchGemBoardListMore(reqParams)
            },
            turnoverLiveData
        )
    }

    /**
     * 请求领跌股
     *
     * @param isUp 如果为true,降序，否则升序
     */
    fun loadFallers(isUp: Boolean) {
        this.fallersUp = isUp
        requestToLiveData(
            this,
            {
                val reqParams = JSONObject()
                reqParams.put("page", 1)
                reqParams.put("market", "HK")
                reqParams.put("count", 5)
                reqParams.put("sortField", "changePct")
                reqParams.put("sortDir", if (isUp) "D" else "A")
                reqParams.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                // The query is the same as in loadRisers, sent to another endpoint, with its
                // result going to fallersLiveData.
                EthHttpUtils.get(QuoteApi::class.java).fetchMainBoardListMore(reqParams)
            },
            fallersLiveData
        )
    }

    /**
     * 请求衍生品（牛，熊）
     *
     * @param isUp 是否为牛证
     */
    fun loadDerivatives(isUp: Boolean) {
        this.derivativesUp = isUp
        requestToLiveData(
            this,
            {
                val reqParams = JSONObject()
                reqParams.put("page", 1)
                reqParams.put("market", "HK")
                reqParams.put("count", 5)
                reqParams.put("sortField", "changePct")
                // The sort direction is fixed here; isUp instead selects type 1 or 2.
                reqParams.put("sortDir", 1)
                reqParams.put("funcId", 0)
                reqParams.put("type", if (isUp) 1 else 2)
                reqParams.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                EthHttpUtils.get(QuoteApi::class.java).fetchDerivativeList(reqParams)
            },
            derivativesLiveData
        )
    }

    override fun getAssetIds(): MutableList<String> {
        // These are the three index asset ids that the base class uses for this market.
        return mutableListOf("HSI.IDX.HK", "HSCEI.IDX.HK", "HSCCI.IDX.HK")
    }

    @Suppress("UNCHECKED_CAST")
    override fun getFunIds(): Array<Any> {
        // JVM arrays are covariant, so the Int array is accepted at runtime as Array<Any> despite
        // the unchecked cast.
        return PROTOCOL_CODES as Array<Any>
    }

    override fun handleQuoteEvent(quotesMessageEvent: QuotesMessageEvent) {
        val code = quotesMessageEvent.protocolCode
        // An event without a protocol code is dropped.
        if (code != null) {
            handlePushData(code = code, quotesMessageEvent.body)
        }
    }

    /**
     * 刷新时按上次的参数重新请求各列表
     */
    override fun getRefreshCallback(): (() -> Unit)? {
        // All four lists reload one after another, each with its last direction. Before any load,
        // every flag defaults to true.
        return {
            loadRisers(risersUp)
            loadFallers(fallersUp)
            loadTurnover(turnoverUp)
            loadDerivatives(derivativesUp)
        }
    }

    /**
     * 请求市场信息
     */
    override fun loadMarketInfos() {
        // Topic data is requested separately and does not wait for the overview request.
        requestTopicData()
        requestWithCallbacks(this,
            {
                val params = JSONObject()
                params.put("market", market)
                params.put("isCollapsing", true)
                params.put("conceptsCount", 6)
                params.put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
                EthHttpUtils.get(QuoteApi::class.java).fetchHkMarketIndex(params)
            },
            { infos ->
                launch(Dispatchers.IO) {
                    HkMarketRefresh(this@EthHKMarketViewModel, infos).invokeSuspend()
                }
            },
            {
                // On failure, null is posted to the stock, index and industry LiveData, so
                // observers clear their old values.
                logError(this, "getMarketInfo", it.errorMsg, it)
                stockListLive.postValue(null)
                indexInfosLive.postValue(null)
                industryLive.postValue(null)
            }
        )

    }

    /**
     * Gson needs these TypeToken subclasses to keep the generic List<List<String>> type at
     * runtime. Both tokens describe the same type.
     */
    class IndexListToken : TypeToken<List<List<String>>>()
    class IndustryListToken : TypeToken<List<List<String>>>()
}
