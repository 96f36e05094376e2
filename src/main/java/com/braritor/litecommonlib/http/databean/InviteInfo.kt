/*
 * Pairs a user icon string with that user's integer id.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class InviteInfo(
    val userIcon: String,
    val userId: Int
)
