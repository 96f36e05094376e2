/*
 * Declares Retrofit suspend endpoints for market indexes, stock lists, charts, money flow, broker
 * rankings, trade orders and financial ratios. Every method posts a fastjson JSONObject as the
 * request body and decodes the reply into EthBaseResult wrapping one bean type, so callers build
 * the parameters themselves and must call from a coroutine. The url_type header on each method
 * tags the request as Market, Trade or Web, and the trade-order call alone also sends bring_sid.
 */
package app.network.quote

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.quotes.detail.bean.Brokers
import com.braritor.quotes.detail.bean.CapitalTrend
import com.braritor.quotes.detail.bean.ChartData
import com.braritor.quotes.detail.bean.GrowthAbility
import com.braritor.quotes.detail.bean.SalesProfit
import com.braritor.quotes.market.bean.DerovativeInfos
import com.braritor.quotes.market.bean.MarketInfos
import com.braritor.quotes.market.bean.MarketStockList
import com.braritor.quotes.market.bean.MarketStockList2
import com.braritor.server.data.StockAssetVO
import com.jalravex.chart.model.TradeOrder

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit generates the implementation. Each path starts with a slash, so Retrofit resolves it
 * against the host of the base URL and drops any path segments the base URL carries.
 */
interface QuoteApi {

    /**
     * The signature does not fix which body fields an endpoint expects, because a JSONObject
     * accepts any keys; the required keys must be matched to the server by the caller.
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_market_index")
    suspend fun fetchMarketIndex(@Body param: JSONObject): EthBaseResult<MarketInfos>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_us_market_index")
    suspend fun fetchUsMarketIndex(@Body param: JSONObject): EthBaseResult<MarketInfos>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_gem_board_list_more")
    suspend fun fetchGemBoardListMore(@Body param: JSONObject): EthBaseResult<MarketStockList>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/find_index_List")
    suspend fun findIndexList(@Body param: JSONObject): EthBaseResult<MarketStockList>

    /**
     * getFiveTs, getHistoryQuot, getHistoryQuotMin, getAppendUsTimesharing and getTimesharing all
     * decode into ChartData, so one chart consumer can take the result of any of them.
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_five_ts")
    suspend fun getFiveTs(@Body param: JSONObject): EthBaseResult<ChartData>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_stk_money_flow")
    suspend fun fetchStkMoneyFlow(@Body param: JSONObject): EthBaseResult<StockAssetVO>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_history_quot")
    suspend fun getHistoryQuot(@Body param: JSONObject): EthBaseResult<ChartData>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_history_quot_min")
    suspend fun getHistoryQuotMin(@Body param: JSONObject): EthBaseResult<ChartData>

    /**
     * This is the only method here with url_type Trade and the extra bring_sid:true header. Its
     * result is a single TradeOrder bean rather than a list bean.
     */
    @Headers(
        "url_type:Trade", "bring_sid:true"
    )
    @POST("/api/get_trade_order_list")
    suspend fun getTradeOrderList(@Body param: JSONObject): EthBaseResult<TradeOrder>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/netBuyOrSaleBrokers")
    suspend fun netBuyOrSaleBrokers(@Body param: JSONObject): EthBaseResult<Brokers>

    /**
     * The Web endpoints under stkF10V2 split US and HK into separate paths that return the same
     * GrowthAbility type, so the caller chooses the market by choosing the method.
     */
    @Headers("url_type:Web")
    @POST("/stkF10V2/usStkFinIncome/getGrowthAbility")
    suspend fun getUsGrowthAbility(@Body param: JSONObject): EthBaseResult<GrowthAbility>

    /**
     * Both this call and getAhTopChangeList return MarketStockList2, while findTopChangeList
     * returns MarketStockList. The two result shapes differ, so swapping endpoints also means
     * changing how the result is read.
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_top_change_list_changePct")
    suspend fun getTopChangeListByPct(@Body param: JSONObject): EthBaseResult<MarketStockList2>

    @Headers("url_type:Web")
    @POST("/stkF10V2/hkStkFinIncome/getGrowthAbility")
    suspend fun getHkGrowthAbility(@Body param: JSONObject): EthBaseResult<GrowthAbility>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_append_us_timesharing")
    suspend fun getAppendUsTimesharing(@Body param: JSONObject): EthBaseResult<ChartData>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_hk_market_index")
    suspend fun fetchHkMarketIndex(@Body param: JSONObject): EthBaseResult<MarketInfos>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/find_topChange_List")
    suspend fun findTopChangeList(@Body param: JSONObject): EthBaseResult<MarketStockList>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_timesharing")
    suspend fun getTimesharing(@Body param: JSONObject): EthBaseResult<ChartData>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_ah_top_change_list")
    suspend fun getAhTopChangeList(@Body param: JSONObject): EthBaseResult<MarketStockList2>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_derivative_list")
    suspend fun fetchDerivativeList(@Body param: JSONObject): EthBaseResult<DerovativeInfos>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_main_board_list_more")
    suspend fun fetchMainBoardListMore(@Body param: JSONObject): EthBaseResult<MarketStockList>

    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_stk_money_flow_trend")
    suspend fun fetchStkMoneyFlowTrend(@Body param: JSONObject): EthBaseResult<CapitalTrend>

    /**
     * This is the only profit-margin endpoint in the interface, and it has an HK path only.
     */
    @Headers("url_type:Web")
    @POST("/stkF10V2/hkStkFinIncome/getProfitMarginOnSales")
    suspend fun getHkProfitMarginOnSales(@Body param: JSONObject): EthBaseResult<SalesProfit>
}
