/*
 * Packages the user stock-list fetch as a no-argument suspend function that returns a BaseResult.
 */
package app.optional.group

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.optional.model.Optionals
import app.quotes.optional.group.api.OptionalApi

class FetchOptionalsRequest : suspend () -> BaseResult<Optionals> {

    /**
     * The request body is a fixed JSON object whose groupId is -1.
     */
    override suspend operator fun invoke(): BaseResult<Optionals> = EthHttpUtils.get(OptionalApi::class.java).getUserStockList(JSONObject().apply { put("groupId", -1) })
}
