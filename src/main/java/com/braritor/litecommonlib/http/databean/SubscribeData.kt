/*
 * Immutable record of a count, a Long identifier and a name, all nullable.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class SubscribeData(
    val stkCount: Int?,
    val tuyereId: Long?,
    val tuyereName: String?
)
