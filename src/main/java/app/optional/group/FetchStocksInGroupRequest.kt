/*
 * Suspend request that asks the server which groups hold the given asset ids, sending them as one
 * JSON array under assetIds.
 */
package app.optional.group

import app.quotes.optional.group.api.OptionalApi
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.optional.model.StockInGroup

/**
 * Implements suspend () -> BaseResult, so an instance can be passed directly where a request block
 * is expected.
 */
internal class FetchStocksInGroupRequest(
    private val assetIds: List<String>
) : suspend () -> BaseResult<StockInGroup> {
    override suspend operator fun invoke(): BaseResult<StockInGroup> {
        val params = JSONObject().apply {
            put("assetIds", JSONArray().apply { addAll(assetIds) })
        }
        return EthHttpUtils.get(OptionalApi::class.java).queryStockInGroup(params)
    }
}
