/*
 * Exposes a UserService implementation under an ARouter path so other modules can look it up.
 * clearSession and showUsQuote forward to app-side helpers, and init does nothing.
 */
package com.valbetor.android.valbetor

import android.app.Activity
import android.content.Context
import app.account.ui.TradePermissionChecker
import com.alibaba.android.arouter.facade.annotation.Route
import com.braritor.server.UserService
import com.valbetor.usercenter.util.UsMarketShowUtil

@Route(path = "/app/expose/UserServiceImpl")
class UserServiceImpl : UserService() {
    override fun init(context: Context?) {}

    override fun clearSession() {
        TradePermissionChecker.ensureTradeAuthorized()
    }

    override fun showUsQuote(activity: Activity, menuId: Int) {
        UsMarketShowUtil.getInstance().showUsQuoState(activity, menuId)
    }
}
