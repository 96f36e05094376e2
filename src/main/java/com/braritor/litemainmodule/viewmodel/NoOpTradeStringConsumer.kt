/*
 * Callback that ignores its String?; requestHandicapP passes it as onSuccess.
 */
package com.braritor.litemainmodule.viewmodel

class NoOpTradeStringConsumer : (String?) -> Unit {
    override fun invoke(p1: String?) {
    }

    companion object {
        val instance = NoOpTradeStringConsumer()
    }
}
