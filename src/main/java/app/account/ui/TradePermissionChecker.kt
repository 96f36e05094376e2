/*
 * Gates a trade action on investor identification and caches the last TradePermissionBean.
 * ensureTradeAuthorized runs the action at once when the cache has hKBcanNo true or there is no
 * trade account. Otherwise fetchTradePermission requests the bean, caches it and passes it to
 * showInvestorTips, which runs the action or opens a dialog on the top activity. A
 * LoginSuccessEvent clears the cache.
 */
package app.account.ui

import android.app.Activity
import app.dialog.TradeUnlockDialogs
import app.model.event.LoginSuccessEvent
import app.ui.ActivityStack
import app.ui.EventBusUtils
import app.user.UserSession
import app.util.getString
import app.util.logDebug
import app.util.requestInScope
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.TradePermissionBean
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.liteusermodule.R
import com.valbetor.common.base.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object TradePermissionChecker : CoroutineScope by MainScope() {
    var cachedPermission: TradePermissionBean? = null

    /**
     * Registration happens on the object's first use, so only events posted after that reach
     * onLoginStatus.
     */
    init {
        EventBusUtils.register(this)
    }

    fun ensureTradeAuthorized(onAuthorized: (() -> Unit)? = null) {
        // A null cache and a false flag both lead to a fresh request.
        val bSigned = cachedPermission?.hKBcanNo == true
        if (bSigned) {
            logDebug("checkHKTradeBcanNo", "如果已经签署过识别码了 , 就不用再继续执行了")
            onAuthorized?.invoke()
            return
        }
        logDebug("checkHKTradeBcanNo", "如果没有签署过, 那么就重新请求一下 , 且判读弹窗逻辑")
        // In this path the action runs only if the fetched flag is true; a failed request yields
        // null, so neither the action nor the dialog follows.
        if (UserSession.hasTradeAccount(BaseApplication.getInstance())) {
            // 获取交易权限后, 按识别码签署状态决定是否弹窗
            fetchTradePermission { bean ->
                bean?.let { showInvestorTips(ActivityStack.getInstance().getTopActivity(),bean.hKBcanNo, onAuthorized) }
            }
        } else {
            onAuthorized?.invoke()
        }
    }

    fun showInvestorTips(activity: Activity?, bHKBcanNo: Boolean, onAccepted: (() -> Unit)? = null) {
        if (bHKBcanNo) {
            onAccepted?.invoke()
            return
        }
        if (activity != null) {
            TradeUnlockDialogs.createMessageDialog(
                activity,
                getString(R.string.investor_tips),
                getString(R.string.investor_identification),
                getString(R.string.agreement_authorize),
                "",
                IdAuthNavigator()
            )
        }
    }

    fun fetchTradePermission(onResult: ((TradePermissionBean?) -> Unit)?) {
        // The bean is cached before onResult runs, while an error passes null and keeps the
        // previous cache.
        requestInScope(
            request = {
                val params = JSONObject().apply {
                    put("clientId",
                        UserSession.getUserInfo(BaseApplication.getInstance()).trdAccount)
                    put("fundAccount",
                        UserSession.getUserInfo(BaseApplication.getInstance()).fundAccount)
                }
                EthHttpUtils.getHttpService().getTradePermission(params)
            },
            success = { bean ->
                cachedPermission = bean
                onResult?.invoke(bean)
            },
            error = { message ->
                onResult?.invoke(null)
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatus(event: LoginSuccessEvent) {
        // Clearing the cache makes the next ensureTradeAuthorized call fetch again for the new
        // session.
        cachedPermission = null
    }
}
