/*
 * Wraps a non-null list of MaxBuyData, which @Keep protects from shrinking.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class CanMaxBuyResult(
    val data: List<MaxBuyData>
)
