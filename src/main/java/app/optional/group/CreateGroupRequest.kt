/*
 * Sends a create-group call for one name through the OptionalApi service and returns the server's
 * wrapped result. The icon id is always sent as 0.
 */
package app.optional.group

import app.quotes.optional.group.api.OptionalApi
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.optional.model.OptionalGroupAddResult

internal class CreateGroupRequest(private val groupName: String) {
    /**
     * This is a suspend function, so callers such as GroupNameConfirmHandler run it inside
     * requestBaseInScope.
     */
    suspend operator fun invoke(): BaseResult<OptionalGroupAddResult> {
        val params = JSONObject().apply {
            put("groupName", groupName)
            put("groupIconId", 0)
        }
        return EthHttpUtils.get(OptionalApi::class.java).createUserGroup(params)
    }
}
