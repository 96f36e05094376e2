package com.braritor.server

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The user service that the main app exposes to the lite modules through ARouter.
 */
abstract class UserService : IProvider {

    /** Checks the user's trade session and authorization again. */
    abstract fun clearSession()

    /** Shows the US quote (level) state for the given menu entry. */
    abstract fun showUsQuote(activity: Activity, menuId: Int)

    fun refresh() {
        clearSession()
    }

    fun refreshUserInfo() {
        clearSession()
    }

    fun open(activity: Activity, menuId: Int) {
        showUsQuote(activity, menuId)
    }

    companion object {
        const val PATH = "/app/expose/UserServiceImpl"

        @JvmStatic
        fun getInstance(): UserService? =
            ARouter.getInstance().build(PATH).navigation() as? UserService
    }
}
