/*
 * Callback that ignores its AppException; loadQuoteDetails passes it as onFailure, so quote errors
 * are dropped.
 */
package com.braritor.litemainmodule.viewmodel

import com.braritor.litecommonlib.exception.AppException

class NoOpQuoteErrorConsumer : (AppException) -> Unit {
    override fun invoke(p1: AppException) {
    }

    companion object {
        val instance = NoOpQuoteErrorConsumer()
    }
}
