/*
 * Uploads group order and visibility. The list becomes three parallel JSON arrays, one entry per
 * group in list order, so index i of each array describes the same group.
 */
package app.optional.group

import app.quotes.optional.group.api.OptionalApi
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.optional.model.OptionalGroupInfo

internal class SortGroupsRequest(private val groups: List<OptionalGroupInfo>) : suspend () -> BaseResult<String> {
    override suspend operator fun invoke(): BaseResult<String> {
        val params = JSONObject().apply {
            val groupIds = JSONArray()
            val showList = JSONArray()
            val groupNames = JSONArray()
            // List order is the order the server receives. An empty list sends three empty arrays.
            groups.forEach {
                groupIds.add(it.groupId)
                // Visibility is sent as the strings "1" and "0", not as booleans.
                showList.add(if (it.isShowing) "1" else "0")
                groupNames.add(it.groupName)
            }
            put("groupOrder", groupIds)
            put("showList", showList)
            put("groupName", groupNames)
        }
        return EthHttpUtils.get(OptionalApi::class.java).uploadGroupInfo(params)
    }
}
