package com.braritor.server

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The watchlist service that the quotes module exposes to the other modules through ARouter.
 */
abstract class OptionalService : IProvider {

    /**
     * Adds the stock to the watchlist, or removes it when it is there; action gets the new state.
     */
    abstract fun toggleOptional(context: Context, assestId: String, action: ((optional: Boolean) -> Unit)?)

    abstract fun isOptional(assestId: String): Boolean

    abstract fun refreshOptional()

    abstract fun clearDb()

    /** Reloads the watchlist. */
    fun refresh() {
        refreshOptional()
    }

    /** After a log-in: the new user's watchlist is loaded. */
    fun onLogin() {
        refreshOptional()
    }

    /** Before another user's session is saved: the local watchlist is dropped. */
    fun reset() {
        clearDb()
    }

    companion object {
        const val PATH = "/ethQuotes/expose/OptionalServiceImpl"

        fun getInstance(): OptionalService? =
            ARouter.getInstance().build(PATH).navigation() as? OptionalService

        fun get(): OptionalService? = getInstance()
    }
}
