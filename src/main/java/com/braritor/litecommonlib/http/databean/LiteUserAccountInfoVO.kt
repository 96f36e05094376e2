/*
 * Holds account state; bOpenAccount and tradeAccount are var, so they can change after
 * construction.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class LiteUserAccountInfoVO(
    val bDeposit: Boolean,
    var bOpenAccount: Boolean,
    val fundAccount: String,
    val openAccountTime: String,
    var tradeAccount: String,
)
