/*
 * Requests the broker list for one asset and date interval with buyOrSaleStatus "2", while
 * FetchSellBrokersTask sends the same body with "1". The result is returned unchanged, and
 * exceptions from the request reach the caller.
 */
package app.quote.detail.task

import app.network.quote.QuoteApi
import app.user.UserSession
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.quotes.detail.bean.Brokers
import com.valbetor.common.base.BaseApplication

class FetchBuyBrokersTask(private val dateInterval: String, private val assetId: String) {


    suspend fun fetch(): EthBaseResult<Brokers> {
        val brokersBody = JSONObject()
        brokersBody["buyOrSaleStatus"] = "2"
        brokersBody["dateInterval"] = dateInterval
        // The body is rebuilt on each fetch() call, so the session id is read at request time.
        brokersBody["sessionId"] = UserSession.getSessionId(BaseApplication.getInstance())
        brokersBody["assetId"] = assetId
        return EthHttpUtils.get(QuoteApi::class.java).netBuyOrSaleBrokers(brokersBody)
    }

}
