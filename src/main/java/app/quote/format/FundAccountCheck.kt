/*
 * Builds a JSON request from the current user session and the fixed request fields, then sends it
 * to the asset-compliance check of the shared HTTP service, returning the wrapped Boolean result.
 * It is a suspend call, so it has to run inside a coroutine.
 */
package app.quote.format

import app.user.UserSession
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.valbetor.common.base.BaseApplication

object FundAccountCheck {
    suspend fun checkFundAccount(): EthBaseResult<Boolean> {
        // Fund account and client id both come from the stored user info, which is read once for
        // each field.
        val jsonObject = JSONObject()
        jsonObject.put(
            "fundAccount",
            UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
        jsonObject.put("requestSource", "android")
        jsonObject.put("sid", "YOUR_SID")
        jsonObject.put("sessionId", UserSession.getSessionId(
            BaseApplication.getInstance()))
        jsonObject.put("lang", "zh-Hans")
        jsonObject.put(
            "clientId",
            UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount
        )
        // The service result is passed back as-is, without being checked or unwrapped here.
        return EthHttpUtils.getHttpService().checkAssetCompliance(jsonObject)
    }
}
