/*
 * Wraps a non-null list of OrderListBean records in the field data.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class OrderListOuterBean constructor(
        var data: List<OrderListBean>
)
