/*
 * Nullable flag and counts held as strings; the last two fields default to false and 0 when not
 * passed.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class CombinationResult(
    val inFlag: Boolean?,
    val portfolioCount: String?,
    val takeCount: String?,
    val isOpenLikeLevel: Boolean = false,
    val followAssets: Float = 0.0F
    ) {
}
