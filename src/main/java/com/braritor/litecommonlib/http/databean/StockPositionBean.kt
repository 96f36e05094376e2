/*
 * Wraps a nullable list of position items; null is distinct from empty.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class StockPositionBean(
    val data: List<StockPositionBeanItem>?
)
