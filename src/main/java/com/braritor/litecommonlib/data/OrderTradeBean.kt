/*
 * Carries only entrustNo, which defaults to "?" when omitted.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class OrderTradeBean constructor(
        var entrustNo: String = "?"
)
