/*
 * Wraps a nullable list of TodayCommissionData entries; null is distinct from empty.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class TodayCommissionBean(
    val data: List<TodayCommissionData>?
)
