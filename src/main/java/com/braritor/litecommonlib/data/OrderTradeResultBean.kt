/*
 * Wraps a list of OrderTradeBean entries under a single data field.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class OrderTradeResultBean(
    var data: List<OrderTradeBean>
)
