/*
 * Callback that ignores its String?; requestHandicapData passes it as onSuccess.
 */
package com.braritor.litemainmodule.viewmodel

class NoOpAssetStringConsumer : (String?) -> Unit {
    override fun invoke(p1: String?) {
    }

    companion object {
        val instance = NoOpAssetStringConsumer()
    }
}
