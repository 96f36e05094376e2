/*
 * Callback that ignores its AppException; requestHandicapData passes it as onFailure, so subscribe
 * errors are dropped.
 */
package com.braritor.litemainmodule.viewmodel

class NoOpTradeErrorConsumer : (com.braritor.litecommonlib.exception.AppException) -> Unit {
    override fun invoke(p1: com.braritor.litecommonlib.exception.AppException) {
    }

    companion object {
        val instance = NoOpTradeErrorConsumer()
    }
}
