/*
 * Result callback that hands the Boolean, possibly null, to accept, which ignores it.
 */
package com.braritor.litemainmodule.viewmodel

object IgnoreBooleanResult : ((Boolean?) -> Unit) {
    override fun invoke(it: Boolean?) {
        accept(it)
    }

    fun accept(it: Boolean?) {
    }
}
