/*
 * Withdraws a condition order by its id and reports the outcome through an optional callback.
 * requestCondition sends the id and the current session id to cancelStrategyOrder. On success the
 * callback gets true and an empty message. On failure it gets false and the error message, or an
 * empty string when there is none.
 */
package com.braritor.quotes.detail.model

import app.user.UserSession
import app.core.common.base.util.requestWithCallbacks
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.valbetor.common.base.BaseApplication

class EthTradeConditionViewModel : EthBaseViewModel() {

    //撤销条件单
    fun requestCondition(conditionListVo: ConditionListVo, callback: ((Boolean, msg: String) -> Unit)?) {
        requestWithCallbacks(this, {
            val jsonObject = JSONObject().apply {
                put("id", conditionListVo.id)
                put("sessionId", UserSession.getSessionId(BaseApplication.getInstance()))
            }
            EthHttpUtils.httpService.cancelStrategyOrder(jsonObject)
        }, {
            // With a null callback the request still runs, but no result is reported.
            callback?.invoke(true, "")
        }, {
            callback?.invoke(false, it.message ?: "")
        })
    }
}
