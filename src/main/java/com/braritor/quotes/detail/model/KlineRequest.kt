/*
 * Builds the query map for one kline fetch and calls the quote API. It takes the session id, the
 * stock's asset id, and the view model's adjust type and server type mapping. Minute types go to
 * getHistoryQuotMin with isNewVersion set; all others go to getHistoryQuot.
 */
package com.braritor.quotes.detail.model

import app.chart.model.CandleData
import app.network.quote.QuoteApi
import app.user.UserSession
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.quotes.detail.bean.ChartData
import com.valbetor.common.base.BaseApplication

/**
 * K线检索接口
 * @param klineType k线类型：minute60,minute30,minute15,minute5,minute1,today,week,month,season,year
 */
class KlineRequest(private val stock: BaseStockInfo,
                   private val viewModel: EthKlineViewModel,
                   private val items: List<CandleData>?,
                   private val klineType: String) {

    /**
     * Suspends until the HTTP call returns and is run from the request lambda in loadKline.
     */
    suspend operator fun invoke(): EthBaseResult<ChartData> {

        val map = JSONObject()
        map["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
        map["assetId"] = stock.assetId
        map["ts"] = ""
        map["adjust"] = viewModel.adjustType

        // With existing candles only the newest bar is fetched, for example when polling; a null
        // or empty list requests 400.
        map["count"] = if (items?.isNotEmpty() == true) 1 else 400
        map["type"] = viewModel.toServerType(klineType)

        return if (viewModel.isMinuteType(klineType)) {
            map["isNewVersion"] = true
            EthHttpUtils.get(QuoteApi::class.java).getHistoryQuotMin(map)
        } else
            EthHttpUtils.get(QuoteApi::class.java).getHistoryQuot(map)
    }
}
