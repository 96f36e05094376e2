/*
 * Builds the server request that saves a group's new order, sending each item's detail id with a
 * descending sort index, and runs it as a suspend function.
 */
package app.optional.group

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.optional.model.OptionalInfo
import app.quotes.optional.group.api.OptionalApi

class UpdateGroupSortRequest(
        private val groupId: String,
        private val optionalInfos: List<OptionalInfo>
) : suspend () -> BaseResult<String> {

    override suspend operator fun invoke(): BaseResult<String> {
        val request = JSONObject()
        request["groupId"] = groupId
        val array = JSONArray()
        // The first item gets the highest sort index, counting down from the list size
        var size = optionalInfos.size
        optionalInfos.forEach {
            val js = JSONObject()
            js["groupDetailId"] = it.groupDetailId
            js["targetStockSortIndex"] = size--
            array.add(js)
        }
        // changeData keeps list order, so items A and B give [{A,2},{B,1}], the same indices
        // SaveSortedOptionalsAction stores; an empty list sends an empty array.
        request["changeData"] = array
        return EthHttpUtils.get(OptionalApi::class.java).changeSortIndex(request)
    }
}
