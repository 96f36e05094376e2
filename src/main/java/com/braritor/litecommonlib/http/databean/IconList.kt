/*
 * Pairs a non-null integer icon id with its image URL.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class IconList(
    val iconId: Int,
    val iconUrl: String
)
