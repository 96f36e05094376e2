/*
 * Error handler that discards any AppException it receives and does nothing.
 */
package com.braritor.litemainmodule.viewmodel

import com.braritor.litecommonlib.exception.AppException

object IgnoreAppError : ((AppException) -> Unit) {
    override fun invoke(it: AppException) {
    }
}
